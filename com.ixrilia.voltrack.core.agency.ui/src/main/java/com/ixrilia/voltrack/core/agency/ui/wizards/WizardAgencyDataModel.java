package com.ixrilia.voltrack.core.agency.ui.wizards;

/**
 *
 * An instance of this class will get created and used to remember the data in
 * the wizard.  Our other wizard pages should be able to pull and poke data to
 * the model.
 * 
 */
public class WizardAgencyDataModel {

	// Raw data fields, read and written directly by the wizard classes.
	protected String	name					= "";
	/**
	 * Every field starts as an empty string rather than null, so pages and performFinish can read
	 * values the user never filled in.
	 */
	protected String	web						= "";
	protected String	notes					= "";
	protected String	addressLine1			= "";
	protected String	addressLine2			= "";
	protected String	addressCity				= "";
	protected String	addressState			= "";
	protected String	addressZip				= "";
	protected String	phone					= "";
	protected String	fax						= "";
	protected String	contactPersonFirstName	= "";
	protected String	contactPersonLastName	= "";
	protected String	contactPersonEmail		= "";
	protected String	contactPersonPhone		= "";
	protected String	contactPersonFax		= "";
	protected String	contactPersonCel		= "";
	protected String	contactPersonPager		= "";

	
	/**
	 * Return the name of the agency.
	 */
	@Override
	public String toString() {

		// The agency name doubles as the display text wherever the model is shown as a string.
		return name;
	}

}
