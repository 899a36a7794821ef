/*
 * Plain holder for the group's name, address parts, phone, fax and web site, each starting as an
 * empty string; toString returns the name.
 */
package com.ixrilia.voltrack.core.setup;

public class WizardInitialSetupDataModel {
	protected String name = "";

	protected String addressLine1 = "";

	protected String addressLine2 = "";

	protected String addressCity = "";

	protected String addressState = "";

	protected String addressZip = "";

	protected String phone = "";

	protected String fax = "";

	protected String web = "";

	public WizardInitialSetupDataModel()
	{
		
	}
	public String toString()
	{
		return name;
	}
}
