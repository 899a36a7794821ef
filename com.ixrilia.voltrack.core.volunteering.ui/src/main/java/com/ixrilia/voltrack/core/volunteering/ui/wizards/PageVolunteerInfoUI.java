/*
 * Builds a form for a volunteer's name, social security number, postal address and contact
 * details, plus a check box asking whether the volunteer gets a user account. The constructor
 * calls initialize once; it lays out the top rows on a 10-column grid, then calls
 * createGroupAddress and createGroupContactInfo to add a 6-column group and a 4-column group, each
 * spanning the full width. GridLayout places children in creation order, so the order of the
 * create calls is the on-screen order. The input widgets sit in protected fields so subclasses can
 * read or fill them, while labels and spacers stay private.
 */
package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * UI for entering a Volunteer's name, social security number, address and contact information.
 */

public class PageVolunteerInfoUI extends Composite {

	private Label labelFirstName = null;
	protected Text textFirstName = null;
	private Label labelLastName = null;
	protected Text textLastName = null;
	private Group groupAddress = null;
	private Label labelAdressLine1 = null;
	protected Text textAdressLine1 = null;
	private Label labelAdressLine2 = null;
	protected Text textAdressLine2 = null;
	private Label labelAdressCity = null;
	protected Text textAdressCity = null;
	private Label labelAdressState = null;
	private Label labelAddressZip = null;
	protected Text textAddressState = null;
	protected Text textAddressZip = null;
	private Group groupContactInfo = null;
	private Label labelContactInfoEmail = null;
	protected Text textContactInfoEmail = null;
	private Label labelContactInfoPhone = null;
	protected Text textContactInfoPhone = null;
	private Label labelContactInfoCel = null;
	protected Text textContactInfoCel = null;
	private Label labelContactInfoPager = null;
	private Label labelContactInfoFax = null;
	protected Text textContactInfoPager = null;
	protected Text textContactInfoFax = null;
	/**
	 * Starts checked in initialize, so the default answer is yes unless the user clears it.
	 */
	protected Button checkBoxCreateAccount = null;
	/**
	 * Spacers hold a single blank character and span all 10 columns, each adding an empty row
	 * between sections.
	 */
	private Label spacerLabel3 = null;
	private Label spacerLabel2 = null;
	private Label spacerLabel1 = null;
	private Label labelSSN = null;
	protected Text textSSN = null;

	/**
	 * Default constructor to display the UI of this Composite
	 * 
	 * @param parent
	 *          The parent composite.
	 * @param style
	 *          The implied style for changing the UI.
	 */
	public PageVolunteerInfoUI(Composite parent, int style) {
		// The super call creates the native composite first; initialize needs it because every
		// child widget uses this as its parent.
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize()
	{
		// Each GridData is built once and attached to exactly one control, as SWT requires;
		// sharing one between controls would break the layout.
		GridData labelFirstNameGridData = new GridData();
		labelFirstNameGridData.horizontalAlignment = GridData.END;
		labelFirstNameGridData.grabExcessHorizontalSpace = false;
		labelFirstNameGridData.verticalAlignment = GridData.CENTER;
		GridData labelLastNameGridData = new GridData();
		labelLastNameGridData.horizontalAlignment = GridData.END;
		labelLastNameGridData.verticalAlignment = GridData.CENTER;
		// The SSN row uses a 4-column label plus a 5-column field, 9 of the 10 columns, leaving
		// one empty cell before the next full-width spacer wraps.
		GridData textVolunteerSSNGridData = new GridData();
		textVolunteerSSNGridData.horizontalSpan = 5;
		textVolunteerSSNGridData.grabExcessHorizontalSpace = true;
		textVolunteerSSNGridData.horizontalAlignment = GridData.FILL;
		GridData labelVolunteerSSNGridData = new GridData();
		labelVolunteerSSNGridData.horizontalSpan = 4;		
		// Span of 10 makes each spacer and the check box fill a whole row on the 10-column grid.
		GridData spacerLabel1GridData = new GridData();
		spacerLabel1GridData.horizontalSpan = 10;
		GridData spacerLabel2GridData = new GridData();
		spacerLabel2GridData.horizontalSpan = 10;
		GridData spacerLabel3GridData = new GridData();
		spacerLabel3GridData.horizontalSpan = 10;
		GridData checkBoxGridData = new GridData();
		checkBoxGridData.horizontalSpan = 10;	
		// First name spans 5 columns, so row one holds 1 + 5 + 1 + 1 = 8 of 10 cells; both name
		// fields grab excess width and share any extra space.
		GridData textFirstNameGridData = new GridData();
		textFirstNameGridData.horizontalSpan = 5;
		textFirstNameGridData.horizontalAlignment = GridData.FILL;
		textFirstNameGridData.grabExcessHorizontalSpace = true;
		GridData textLastNameGridData = new GridData();
		textLastNameGridData.grabExcessHorizontalSpace = true;
		textLastNameGridData.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		// Ten columns is the width that every full-row control below spans.
		gridLayout.numColumns = 10;		
		labelFirstName = new Label (this, SWT.NONE);
		labelFirstName.setText("First Name:");
		labelFirstName.setLayoutData(labelFirstNameGridData);
		textFirstName = new Text (this, SWT.BORDER );
		textFirstName.setLayoutData(textFirstNameGridData);
		labelLastName = new Label (this, SWT.NONE);
		labelLastName.setText("Last Name: ");
		labelLastName.setLayoutData(labelLastNameGridData);
		textLastName = new Text (this, SWT.BORDER);
		textLastName.setLayoutData(textLastNameGridData);
		// Setting the layout after the first children are created still works, because GridLayout
		// reads each child's layout data only when the composite is laid out.
		this.setLayout(gridLayout);
		// The SSN label needs 4 cells but only 2 remain after the name row, so GridLayout wraps it
		// to the start of a new row.
		labelSSN = new Label(this, SWT.NONE);
		labelSSN.setText("Social Security Number:");		
		labelSSN.setLayoutData(labelVolunteerSSNGridData);
		textSSN = new Text(this, SWT.BORDER);
		textSSN.setLayoutData(textVolunteerSSNGridData);
		spacerLabel1 = new Label (this, SWT.NONE);
		spacerLabel1.setText (" ");
		spacerLabel1.setLayoutData (spacerLabel1GridData);
		// Creating the group here puts it between the first and second spacer, since position
		// follows creation order.
		this.createGroupAddress();
		// Gives an initial size; a parent that lays this composite out can replace it.
		this.setSize(new Point(471, 297));
		spacerLabel2 = new Label (this, SWT.NONE);
		spacerLabel2.setText (" ");
		spacerLabel2.setLayoutData (spacerLabel2GridData);
		this.createGroupContactInfo();
		spacerLabel3 = new Label (this, SWT.NONE);
		spacerLabel3.setText (" ");
		spacerLabel3.setLayoutData (spacerLabel3GridData);
		checkBoxCreateAccount = new Button (this, SWT.CHECK);
		checkBoxCreateAccount.setSelection(true);
		checkBoxCreateAccount.setText("Should the volunteer have a user account?");
		checkBoxCreateAccount.setLayoutData(checkBoxGridData);
	}

	/**
	 * This method initializes groupAddresss	
	 * 
	 */
	private void createGroupAddress() {
		// The Line1 label fills its cell, while the other address labels align to the right end of
		// theirs.
		GridData labelAdressLine1GridData = new GridData();
		labelAdressLine1GridData.horizontalAlignment = SWT.FILL;
		labelAdressLine1GridData.verticalAlignment = GridData.CENTER;		
		GridData labelAdressLine2GridData = new GridData();
		labelAdressLine2GridData.horizontalAlignment = GridData.END;
		labelAdressLine2GridData.verticalAlignment = GridData.CENTER;
		GridData labelAdressCityGridData = new GridData();
		labelAdressCityGridData.horizontalAlignment = GridData.END;
		labelAdressCityGridData.verticalAlignment = GridData.CENTER;
		GridData labelAddressZipGridData = new GridData();
		labelAddressZipGridData.horizontalAlignment = GridData.END;
		labelAddressZipGridData.verticalAlignment = GridData.CENTER;
		GridData labelAdressGridData = new GridData();
		labelAdressGridData.horizontalAlignment = GridData.END;
		labelAdressGridData.verticalAlignment = GridData.CENTER;		
		// In the city, state and zip row only the city field grabs excess width, so it absorbs any
		// extra space.
		GridData textAdressCityGridData = new GridData();
		textAdressCityGridData.horizontalAlignment = GridData.FILL;
		textAdressCityGridData.grabExcessHorizontalSpace = true;
		GridData textAdressLine2GridData = new GridData();
		textAdressLine2GridData.horizontalSpan = 5;
		textAdressLine2GridData.horizontalAlignment = GridData.FILL;
		textAdressLine2GridData.grabExcessHorizontalSpace = true;
		GridData textAdressLine1GridData = new GridData();
		textAdressLine1GridData.horizontalSpan = 5;
		textAdressLine1GridData.horizontalAlignment = GridData.FILL;
		textAdressLine1GridData.grabExcessHorizontalSpace = true;
		// Six columns lets each address line be one label plus a 5-column field, and the third row
		// hold city, state and zip as three label and field pairs.
		GridLayout groupAddressGridLayout = new GridLayout();
		groupAddressGridLayout.numColumns = 6;		
		GridData groupAddressGridData = new GridData();
		groupAddressGridData.horizontalSpan = 10;
		groupAddressGridData.horizontalAlignment = GridData.FILL;
		groupAddressGridData.grabExcessHorizontalSpace = true;
		// SWT.SHADOW_IN sets the group's border style; the group itself spans all 10 outer
		// columns.
		groupAddress = new Group(this, SWT.SHADOW_IN);
		groupAddress.setText("Address");
		groupAddress.setLayoutData(groupAddressGridData);
		groupAddress.setLayout(groupAddressGridLayout);
		labelAdressLine1 = new Label (groupAddress, SWT.NONE);
		labelAdressLine1.setText("Line1");
		labelAdressLine1.setLayoutData(labelAdressLine1GridData);
		textAdressLine1 = new Text (groupAddress, SWT.BORDER);
		textAdressLine1.setLayoutData(textAdressLine1GridData);
		labelAdressLine2 = new Label (groupAddress, SWT.NONE);
		labelAdressLine2.setText("Line2:");
		labelAdressLine2.setLayoutData(labelAdressLine2GridData);
		textAdressLine2 = new Text (groupAddress, SWT.BORDER);
		textAdressLine2.setLayoutData(textAdressLine2GridData);
		labelAdressCity = new Label (groupAddress, SWT.NONE);
		labelAdressCity.setText("City:");
		labelAdressCity.setLayoutData(labelAdressCityGridData);
		textAdressCity = new Text (groupAddress, SWT.BORDER);
		textAdressCity.setLayoutData(textAdressCityGridData);
		labelAdressState = new Label (groupAddress, SWT.NONE);
		labelAdressState.setText("State:");
		labelAdressState.setLayoutData(labelAdressGridData);
		// State and zip fields get no layout data, so GridLayout sizes them at their preferred
		// width with default alignment.
		textAddressState = new Text (groupAddress, SWT.BORDER);
		labelAddressZip = new Label (groupAddress, SWT.NONE);
		labelAddressZip.setText("Zip:");
		labelAddressZip.setLayoutData(labelAddressZipGridData);
		textAddressZip = new Text (groupAddress, SWT.BORDER);
	}

	/**
	 * This method initializes groupContactInfo	
	 * 
	 */
	private void createGroupContactInfo() {
		GridData labelContactInfoEmailGridData = new GridData();
		labelContactInfoEmailGridData.horizontalAlignment = GridData.END;
		labelContactInfoEmailGridData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoPhoneGridData = new GridData();
		labelContactInfoPhoneGridData.horizontalAlignment = GridData.END;
		labelContactInfoPhoneGridData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoPagerGridData = new GridData();
		labelContactInfoPagerGridData.horizontalAlignment = GridData.END;
		labelContactInfoPagerGridData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoFaxGridData = new GridData();
		labelContactInfoFaxGridData.horizontalAlignment = GridData.END;
		labelContactInfoFaxGridData.verticalAlignment = GridData.CENTER;
		GridData textContactInfoPagerGridData = new GridData();
		textContactInfoPagerGridData.horizontalAlignment = GridData.FILL;
		textContactInfoPagerGridData.grabExcessHorizontalSpace = true;
		GridData groupContactInfoFaxGridData = new GridData();
		groupContactInfoFaxGridData.grabExcessHorizontalSpace = true;
		groupContactInfoFaxGridData.horizontalAlignment = GridData.FILL;
		GridData textContactInfoPhoneGridData = new GridData();
		textContactInfoPhoneGridData.horizontalAlignment = GridData.FILL;
		textContactInfoPhoneGridData.grabExcessHorizontalSpace = true;
		GridData textContactInfoCelGridData = new GridData();
		textContactInfoCelGridData.horizontalAlignment = GridData.FILL;
		textContactInfoCelGridData.grabExcessHorizontalSpace = true;
		// Email spans 3 columns so its label and field fill a whole row of the 4-column group.
		GridData textContactInfoEmailGridData = new GridData();
		textContactInfoEmailGridData.horizontalSpan = 3;
		textContactInfoEmailGridData.grabExcessHorizontalSpace = true;
		textContactInfoEmailGridData.horizontalAlignment = GridData.FILL;
		GridData groupContactInfoGridData = new GridData();
		groupContactInfoGridData.horizontalSpan = 10;
		groupContactInfoGridData.grabExcessHorizontalSpace = true;
		groupContactInfoGridData.horizontalAlignment = GridData.FILL;
		// Four columns give three rows: email alone, then phone with cellular, then pager with
		// fax.
		GridLayout groupContactInfoInnerGridLayout = new GridLayout();
		groupContactInfoInnerGridLayout.numColumns = 4;		
		groupContactInfo = new Group(this, SWT.SHADOW_IN);
		groupContactInfo.setText("Contact Information");
		groupContactInfo.setLayout(groupContactInfoInnerGridLayout);
		groupContactInfo.setLayoutData(groupContactInfoGridData);
		labelContactInfoEmail = new Label (groupContactInfo, SWT.NONE);
		labelContactInfoEmail.setText("Email:");
		labelContactInfoEmail.setLayoutData(labelContactInfoEmailGridData);
		textContactInfoEmail = new Text (groupContactInfo, SWT.BORDER);
		textContactInfoEmail.setLayoutData(textContactInfoEmailGridData);
		labelContactInfoPhone = new Label (groupContactInfo, SWT.NONE);
		labelContactInfoPhone.setText("Phone:");
		labelContactInfoPhone.setLayoutData(labelContactInfoPhoneGridData);
		textContactInfoPhone = new Text (groupContactInfo, SWT.BORDER);
		textContactInfoPhone.setLayoutData(textContactInfoPhoneGridData);
		// The cellular label gets no layout data, so it keeps the default alignment instead of
		// aligning right like the other contact labels.
		labelContactInfoCel = new Label (groupContactInfo, SWT.NONE);
		labelContactInfoCel.setText("Cellular:");
		textContactInfoCel = new Text (groupContactInfo, SWT.BORDER );
		textContactInfoCel.setLayoutData(textContactInfoCelGridData);
		labelContactInfoPager = new Label (groupContactInfo, SWT.NONE);
		labelContactInfoPager.setText("Pager:");
		labelContactInfoPager.setLayoutData(labelContactInfoPagerGridData);
		textContactInfoPager = new Text (groupContactInfo, SWT.BORDER);
		textContactInfoPager.setLayoutData(textContactInfoPagerGridData);
		labelContactInfoFax = new Label (groupContactInfo, SWT.NONE);
		labelContactInfoFax.setText("Fax:");
		labelContactInfoFax.setLayoutData(labelContactInfoFaxGridData);
		textContactInfoFax = new Text (groupContactInfo, SWT.BORDER);
		// The fax field grabs excess width like the pager field above it, so the two columns of
		// fields share extra space evenly.
		textContactInfoFax.setLayoutData(groupContactInfoFaxGridData);
	}
}
