/*
 * Holds the plugin ID and the relative paths of the icon files the core UI uses. Each path is a
 * base folder plus a file name. Enabled and disabled variants of an icon share the file name and
 * differ only in folder, so a caller switches state by picking the other constant. All values are
 * compile-time constants, so classes using them embed the strings and must be recompiled if one
 * changes.
 */
package com.ixrilia.voltrack.core.ui;

/** 
 * List of common icons and images used throughout VoltTracker.
 */
public interface IVTCoreSharedImages {
	// the bundle id
	final public static String PLUGIN_ID = "com.ixrilia.voltrack.core";
	
	/**
	 * Folder prefixes end with a slash so the file names below can be appended directly.
	 */
	final public static String BASE_ENABLE_PATH = "icons/elcl16/";
	final public static String BASE_DISABLE_PATH = "icons/dlcl16/";
	final public static String BASE_VIEW_PATH = "icons/eview16/";
	final public static String BASE_WIZARD_PATH = "icons/wizban/";
	
	// enabled items
	final public static String ICON_E_ADD =  BASE_ENABLE_PATH + "add.gif";
	final public static String ICON_E_CHECKBOX_CHECKED =  BASE_ENABLE_PATH + "checkbox_checked.gif";
	final public static String ICON_E_CHECKBOX_UNCHECKED =  BASE_ENABLE_PATH + "checkbox_unchecked.gif";
	final public static String ICON_E_CLOSE_ALL_EDITORS =  BASE_ENABLE_PATH + "close_all_editors.gif";
	final public static String ICON_E_CLOSE_EDITOR =  BASE_ENABLE_PATH + "close_editor.gif";
	/**
	 * Constant names don't always match file names: DELETE loads delete_item.gif, HORIZONTAL and
	 * VERTICAL load th_ files, and the connection pair loads connect_server.gif and
	 * disconnect_server.gif.
	 */
	final public static String ICON_E_DELETE =  BASE_ENABLE_PATH + "delete_item.gif";
	final public static String ICON_E_DK_FORUM_LINK =  BASE_ENABLE_PATH + "dk_forum.gif";
	final public static String ICON_E_DK_HOME_LINK =  BASE_ENABLE_PATH + "dk_home.gif";
	final public static String ICON_E_HELP =  BASE_ENABLE_PATH + "help.gif";
	final public static String ICON_E_PENCIL_EDIT =  BASE_ENABLE_PATH + "pencil_edit.gif";
	final public static String ICON_E_PREFERENCES =  BASE_ENABLE_PATH + "preferences.gif";
	final public static String ICON_E_PRINT =  BASE_ENABLE_PATH + "print.gif";
	final public static String ICON_E_HORIZONTAL =  BASE_ENABLE_PATH + "th_horizontal.gif";
	final public static String ICON_E_VERTICAL =  BASE_ENABLE_PATH + "th_vertical.gif";
	final public static String ICON_E_CONNECTION_ESTABLISHED = BASE_ENABLE_PATH + "connect_server.gif";
	final public static String ICON_E_DISCONNECTION = BASE_ENABLE_PATH + "disconnect_server.gif";
	final public static String ICON_E_FILTER = BASE_ENABLE_PATH + "filter_ps.gif";
	
	// disabled items
	final public static String ICON_D_ADD =  BASE_DISABLE_PATH + "add.gif";
	final public static String ICON_D_CLOSE_ALL_EDITORS =  BASE_DISABLE_PATH + "close_all_editors.gif";
	final public static String ICON_D_CLOSE_EDITOR =  BASE_DISABLE_PATH + "close_editor.gif";
	final public static String ICON_D_DELETE =  BASE_DISABLE_PATH + "delete_item.gif";
	final public static String ICON_D_HELP =  BASE_DISABLE_PATH + "help.gif";
	final public static String ICON_D_PENCIL_EDIT =  BASE_DISABLE_PATH + "pencil_edit.gif";
	final public static String ICON_D_PRINT =  BASE_DISABLE_PATH + "print.gif";
	final public static String ICON_D_FILTER = BASE_DISABLE_PATH + "filter_ps.gif";
}
