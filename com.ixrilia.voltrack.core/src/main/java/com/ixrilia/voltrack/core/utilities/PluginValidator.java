/*
 * Checks a plugin against its expiration time and usage count, and picks from a list the first
 * plugin whose version range accepts a version string. Both store their outcome in the code field,
 * read back through getLastError; isValid always sets it, while checkVersion sets it only when the
 * list is non-empty. In isValid the first failing check decides the code.
 */
package com.ixrilia.voltrack.core.utilities;

import com.ixrilia.licenser.common.Version;
import com.ixrilia.voltrack.core.ErrorCodes;
import com.ixrilia.voltrack.core.data.VTPlugin;

import java.util.Calendar;
import java.util.List;

public class PluginValidator {

	ErrorCodes code = ErrorCodes.None;

	/**
	 * Prefixes the id with "RDL_", e.g. "abc" gives "RDL_abc".
	 */
	public static String getPreferenceKey(String plugID) {

		StringBuilder builder = new StringBuilder();
		builder.append("RDL_");
		builder.append(plugID);

		return builder.toString();

	}

	public boolean isValid(VTPlugin plugin) {

		if (plugin == null) {
			code = ErrorCodes.MissingPlugin;
			return false;
		}

		if (!checkDateIsValid(plugin.getExpirationDateTime())) {
			code = ErrorCodes.Expired;
			return false;
		}

		if (!checkQuantity(plugin.getMaxQuantity(), plugin.getQuantity())) {
			code = ErrorCodes.MaxQuantiyExceeded;
			return false;
		}

		code = ErrorCodes.None;
		return true;
	}

	private boolean checkDateIsValid(long dateToCheck) {

		// Zero or negative means no expiration.
		if (dateToCheck < 1L) {
			return true;
		}

		long now = Calendar.getInstance().getTimeInMillis();

		// The expiration instant itself still counts as valid.
		if (now <= dateToCheck) {
			return true;
		}

		return false;
	}

	private boolean checkQuantity(int maxCount, int currentCount) {

		// A negative maximum means no limit; otherwise the count must stay strictly below it, so 1
		// of 1 fails.
		if (maxCount < 0) {
			return true;
		}

		if (currentCount < maxCount) {
			return true;
		}

		return false;
	}

	public VTPlugin checkVersion(List<VTPlugin> plugins, String version) {

		Version bundleVersion = new Version(version);
		VTPlugin selected = null;

		for (VTPlugin plugin : plugins) {
			selected = plugin;
			if (!plugin.getVersionRange().isWithinRange(bundleVersion)) {
				selected = null;
				code = ErrorCodes.VersionMismatch;
			}
			
			if (selected != null) {
				code = ErrorCodes.None;
				break;
			}
		}


		return selected;
	}

	public boolean checkSynchronization() {

		return true;
	}

	public ErrorCodes getLastError() {

		return code;
	}
}
