package com.ixrilia.voltrack.core.reporting.preferences;

/**
 * Constant definitions for plug-in preferences
 */

public class PreferenceConstants {

	/**
	 * Key under which the GhostScript executable path is stored in the plug-in's preference store;
	 * the page and any reader must use this same string.
	 */
	public static final String P_GS_FILE_EXEC = "ghostScriptFileLocationPreference";

}
