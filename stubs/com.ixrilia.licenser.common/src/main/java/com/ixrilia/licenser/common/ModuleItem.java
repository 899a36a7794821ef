/*
 * Stand-in for the vendor's licensing library com.ixrilia.licenser.common, written from its
 * callers in this repository (PageRegistrationInfoUI). It is not the vendor's code.
 */
package com.ixrilia.licenser.common;

/**
 * One purchased plugin of a PurchasedModule: the plugin id, the versions it covers and the number
 * of licences bought.
 */
public class ModuleItem {

	private String pluginID = null;
	private VersionRange versionRange = null;
	private int quantity = 0;

	public ModuleItem() {
	}

	/**
	 * @return the pluginID
	 */
	public String getPluginID() {
		return pluginID;
	}

	/**
	 * @param pluginID the pluginID to set
	 */
	public void setPluginID(String pluginID) {
		this.pluginID = pluginID;
	}

	/**
	 * @return the versionRange
	 */
	public VersionRange getVersionRange() {
		return versionRange;
	}

	/**
	 * @param versionRange the versionRange to set
	 */
	public void setVersionRange(VersionRange versionRange) {
		this.versionRange = versionRange;
	}

	/**
	 * @return the quantity
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
}
