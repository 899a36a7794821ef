package com.ixrilia.voltrack.core.agency.ui.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The layout of the agency info wizard page.
 * 
 * The widgets the page needs to read are kept in protected fields. The layout
 * itself is built by private helper methods.
 * 
 */
public class PageAgencyInfoUI extends Composite {

	/**
	 * These fields are protected so PageAgencyInfo, in the same package, can read what the user
	 * typed; they are null until initialize() has run from the constructor.
	 */
	protected Text	textName				= null;
	protected Text	textContactInfoWeb		= null;
	protected Text	textContactInfoPhone	= null;
	protected Text	textContactInfoFax		= null;
	protected Text	textAddressLine1		= null;
	protected Text	textAddressLine2		= null;
	protected Text	textAddressCity			= null;
	protected Text	textAddressState		= null;
	protected Text	textAddressZip			= null;

	private Group	groupAddress			= null;
	private Group	groupContactInfo		= null;
	private Label	labelName				= null;
	private Label	labelAddressLine1		= null;
	private Label	labelAddressLine2		= null;
	private Label	labelAddressCity		= null;
	private Label	labelAddressState		= null;
	private Label	labelAddressZip			= null;
	private Label	labelContactInfoWeb		= null;
	private Label	labelContactInfoPhone	= null;
	private Label	labelContactInfoFax		= null;
	private Label	spacerLabel2			= null;
	private Label	spacerLabel1			= null;

	/**
	 * This is the default constructor
	 */
	public PageAgencyInfoUI(Composite parent, int style) {

		// The layout is built right after the Composite exists, so the Text fields are never null
		// once construction returns.
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {

		// Create the layout data that we are planning to use.
		GridData textNameData = new GridData();
		GridData labelNameData = new GridData();
		GridData labelSpacer1Data = new GridData();
		GridData labelSpacer2Data = new GridData();

		// Name spans 6 of the 10 columns and its label spans 4, so the name row fills the grid
		// exactly with no wrap into the next row.
		textNameData.horizontalSpan = 6;
		textNameData.grabExcessHorizontalSpace = true;
		textNameData.horizontalAlignment = GridData.FILL;
		labelNameData.horizontalSpan = 4;
		// The spacers span all 10 columns so each one takes a full row and pushes the next group
		// onto a fresh line.
		labelSpacer1Data.horizontalSpan = 10;
		labelSpacer2Data.horizontalSpan = 10;

		// Put the widgets in place...

		// Overall, our page holds 10 columns.
		GridLayout layout = new GridLayout();
		// Every row added directly to this composite must have spans that sum to 10, or GridLayout
		// wraps widgets onto the next row.
		layout.numColumns = 10;
		this.setLayout(layout);

		// The Agency Name Row
		labelName = new Label(this, SWT.NONE);
		labelName.setText("Name:");
		labelName.setLayoutData(labelNameData);
		textName = new Text(this, SWT.BORDER);
		textName.setLayoutData(textNameData);

		// Widget order sets grid order: this spacer must be created after the name row and before
		// the address group to sit between them.
		spacerLabel1 = new Label(this, SWT.NONE);
		spacerLabel1.setText(" ");
		spacerLabel1.setLayoutData(labelSpacer1Data);

		// The address
		createGroupAddress();

		// Initial size for this Composite (our layout will then take it from
		// here).
		this.setSize(new Point(471, 244));

		// Consume some space with a spacer.
		spacerLabel2 = new Label(this, SWT.NONE);
		// Created after the address group and before the contact group, so it separates those two
		// blocks.
		spacerLabel2.setText(" ");
		spacerLabel2.setLayoutData(labelSpacer2Data);

		// Contact info
		createGroupContactInfo();

	}

	/**
	 * This method initializes groupAddress
	 * 
	 */
	private void createGroupAddress() {

		// The line one row
		GridData textLine1Data = new GridData();
		GridData labelLine1Data = new GridData();

		// Label (1) plus text (5) fills the 6-column address grid, so each address line is a row
		// of its own.
		textLine1Data.horizontalSpan = 5;
		textLine1Data.horizontalAlignment = GridData.FILL;
		textLine1Data.grabExcessHorizontalSpace = true;
		// Unlike the other labels this one fills its cell rather than aligning to the end, so
		// Line1 sits left while the other labels right-align.
		labelLine1Data.horizontalAlignment = GridData.FILL;
		labelLine1Data.verticalAlignment = GridData.CENTER;

		// The line two row
		GridData textLine2Data = new GridData();
		GridData labelLine2Data = new GridData();

		textLine2Data.horizontalSpan = 5;
		textLine2Data.horizontalAlignment = GridData.FILL;
		textLine2Data.grabExcessHorizontalSpace = true;
		labelLine2Data.horizontalAlignment = GridData.END;
		labelLine2Data.verticalAlignment = GridData.CENTER;

		// The city entry
		GridData textCityData = new GridData();
		GridData labelCityData = new GridData();

		// The city text has no span, so label and text use 2 of the 6 columns and the state and
		// zip widgets continue on the same row.
		textCityData.horizontalAlignment = GridData.FILL;
		textCityData.grabExcessHorizontalSpace = true;
		labelCityData.horizontalAlignment = GridData.END;
		labelCityData.verticalAlignment = GridData.CENTER;

		// The state and zip
		GridData labelStateData = new GridData();
		GridData labelZipData = new GridData();

		// Row three is City, State and Zip, each a label plus a text, 2 + 2 + 2 = 6 columns;
		// adding a span here would wrap zip to a new row.
		labelStateData.horizontalAlignment = GridData.END;
		labelStateData.verticalAlignment = GridData.CENTER;
		labelZipData.horizontalAlignment = GridData.END;
		labelZipData.verticalAlignment = GridData.CENTER;

		// The group itself
		GridLayout groupAddressLayout = new GridLayout();
		// Six columns fit one label and a 5-span text for the address lines, or three label/text
		// pairs for city, state and zip.
		groupAddressLayout.numColumns = 6;
		GridData groupAddressData = new GridData();
		// The group spans all 10 columns of the page grid so it takes a whole row and stretches
		// with the page width.
		groupAddressData.horizontalSpan = 10;
		groupAddressData.horizontalAlignment = GridData.FILL;
		groupAddressData.grabExcessHorizontalSpace = true;
		groupAddress = new Group(this, SWT.SHADOW_IN);
		groupAddress.setText("Address");
		groupAddress.setLayoutData(groupAddressData);
		groupAddress.setLayout(groupAddressLayout);

		// The line 1 address (main address)
		labelAddressLine1 = new Label(groupAddress, SWT.NONE);
		labelAddressLine1.setText("Line1");
		labelAddressLine1.setLayoutData(labelLine1Data);
		textAddressLine1 = new Text(groupAddress, SWT.BORDER);
		textAddressLine1.setLayoutData(textLine1Data);

		// The line 2 address (apt, etc)
		labelAddressLine2 = new Label(groupAddress, SWT.NONE);
		labelAddressLine2.setText("Line2:");
		labelAddressLine2.setLayoutData(labelLine2Data);
		textAddressLine2 = new Text(groupAddress, SWT.BORDER);
		textAddressLine2.setLayoutData(textLine2Data);

		// The city row
		labelAddressCity = new Label(groupAddress, SWT.NONE);
		labelAddressCity.setText("City:");
		labelAddressCity.setLayoutData(labelCityData);
		textAddressCity = new Text(groupAddress, SWT.BORDER);
		textAddressCity.setLayoutData(textCityData);

		// The state and zip
		labelAddressState = new Label(groupAddress, SWT.NONE);
		labelAddressState.setText("State:");
		labelAddressState.setLayoutData(labelStateData);
		// State and zip texts get no layout data, so they keep their default width and only city
		// grabs extra space.
		textAddressState = new Text(groupAddress, SWT.BORDER);
		labelAddressZip = new Label(groupAddress, SWT.NONE);
		labelAddressZip.setText("Zip:");
		labelAddressZip.setLayoutData(labelZipData);
		textAddressZip = new Text(groupAddress, SWT.BORDER);

	}

	/**
	 * This method initializes the contact info area
	 * 
	 */
	private void createGroupContactInfo() {

		// The web contact layout info.
		GridData labelContactInfoWebData = new GridData();
		labelContactInfoWebData.horizontalAlignment = GridData.END;
		labelContactInfoWebData.verticalAlignment = GridData.CENTER;

		// The phone contact layout info
		GridData labelContactInfoPhoneData = new GridData();
		labelContactInfoPhoneData.horizontalAlignment = GridData.END;
		labelContactInfoPhoneData.verticalAlignment = GridData.CENTER;

		// The fax mechanics
		GridData textContactInfoFaxData;
		textContactInfoFaxData = new GridData();
		textContactInfoFaxData.horizontalAlignment = GridData.FILL;
		textContactInfoFaxData.grabExcessHorizontalSpace = true;

		// The phone text box mechanics
		GridData textContactInfoPhoneData = new GridData();
		textContactInfoPhoneData.horizontalAlignment = GridData.FILL;
		textContactInfoPhoneData.grabExcessHorizontalSpace = true;

		// The web text box mechanics
		GridData textContactInfoWebData = new GridData();
		// Label (1) plus a 3-span text fills the 4-column contact grid, giving the web site its
		// own full row.
		textContactInfoWebData.horizontalSpan = 3;
		textContactInfoWebData.grabExcessHorizontalSpace = true;
		textContactInfoWebData.horizontalAlignment = GridData.FILL;

		// The overall group data
		GridData groupContactInfoLayoutData = new GridData();
		groupContactInfoLayoutData.horizontalSpan = 10;
		groupContactInfoLayoutData.grabExcessHorizontalSpace = true;
		groupContactInfoLayoutData.horizontalAlignment = GridData.FILL;

		// The layout for the contact info group
		GridLayout groupContactInfoLayout = new GridLayout();
		// Four columns hold the web row alone, then phone and fax as two label/text pairs on a
		// single row.
		groupContactInfoLayout.numColumns = 4;

		// Create the overall group that holds contact info.
		groupContactInfo = new Group(this, SWT.SHADOW_IN);
		groupContactInfo.setText("Contact Information");
		groupContactInfo.setLayout(groupContactInfoLayout);
		groupContactInfo.setLayoutData(groupContactInfoLayoutData);

		// Web
		labelContactInfoWeb = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoWeb.setText("Web Site:");
		labelContactInfoWeb.setLayoutData(labelContactInfoWebData);
		textContactInfoWeb = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoWeb.setLayoutData(textContactInfoWebData);

		// Phone
		labelContactInfoPhone = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPhone.setText("Phone:");
		labelContactInfoPhone.setLayoutData(labelContactInfoPhoneData);
		textContactInfoPhone = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPhone.setLayoutData(textContactInfoPhoneData);

		// Fax
		labelContactInfoFax = new Label(groupContactInfo, SWT.NONE);
		// No layout data is set, so this label keeps default left alignment, unlike the
		// end-aligned web and phone labels.
		labelContactInfoFax.setText("Fax:");
		textContactInfoFax = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoFax.setLayoutData(textContactInfoFaxData);

	}

}
