/*
 * Builds the contact person form as a composite with a four-column grid. The first row pairs the
 * first name and last name labels with their text fields, a blank label fills the second row, and
 * a titled group fills the third row with its own four-column grid of email, phone, cellular,
 * pager and fax fields. The constructor creates every widget, so all text fields exist once it
 * returns. The wizard page in this package then reads those protected fields, attaches its
 * listeners and copies their text.
 */
package com.ixrilia.voltrack.core.agency.ui.wizards;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PageAgencyContactPersonUI extends Composite {

	private Label labelFirstName = null;
	/**
	 * Text fields are protected, not private, so the wizard page in the same package can reach
	 * them directly; the labels and the group are only used here.
	 */
	protected Text textFirstName = null;
	private Label labelLastName = null;
	protected Text textLastName = null;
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
	private Label labelSpace1 = null;

	/**
	 * All widgets are built during construction, so callers may use the text fields as soon as the
	 * constructor returns.
	 */
	public PageAgencyContactPersonUI(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		GridData labelSpace1Data = new GridData();
		labelSpace1Data.horizontalSpan = 4;
		GridData labelFirstNameData = new GridData();
		// END alignment pushes each label against the right edge of its cell, next to the field
		// that follows it.
		labelFirstNameData.horizontalAlignment = GridData.END;
		labelFirstNameData.grabExcessHorizontalSpace = false;
		labelFirstNameData.verticalAlignment = GridData.CENTER;
		GridData labelLastNameData = new GridData();
		labelLastNameData.horizontalAlignment = GridData.END;
		labelLastNameData.verticalAlignment = GridData.CENTER;
		GridData textFirstNameData = new GridData();
		// FILL plus grabbing excess space lets the text columns take any extra width while the
		// label columns stay at their natural size.
		textFirstNameData.horizontalAlignment = GridData.FILL;
		textFirstNameData.grabExcessHorizontalSpace = true;
		GridData textLastNameData = new GridData();
		textLastNameData.grabExcessHorizontalSpace = true;
		textLastNameData.horizontalAlignment = GridData.FILL;
		GridLayout layout = new GridLayout();
		// Four columns hold label, field, label, field; the first four widgets created below fill
		// the first row in that order.
		layout.numColumns = 4;
		labelFirstName = new Label(this, SWT.NONE);
		labelFirstName.setText("First Name:");
		labelFirstName.setLayoutData(labelFirstNameData);
		textFirstName = new Text(this, SWT.BORDER);
		textFirstName.setLayoutData(textFirstNameData);
		labelLastName = new Label(this, SWT.NONE);
		labelLastName.setText("Last Name: ");
		labelLastName.setLayoutData(labelLastNameData);
		textLastName = new Text(this, SWT.BORDER);
		textLastName.setLayoutData(textLastNameData);
		this.setLayout(layout);
		this.setSize(new Point(471, 148));
		labelSpace1 = new Label(this, SWT.NONE);
		labelSpace1.setText("");
		// Spanning all four columns makes this empty label take a whole row, leaving a gap between
		// the name row and the group.
		labelSpace1.setLayoutData(labelSpace1Data);
		// The group is created after the spacer because grid cells are filled in creation order,
		// so it lands in the third row.
		createGroupContactInfo();
	}

	/**
	 * This method initializes groupContactInfo	
	 *
	 */
	private void createGroupContactInfo() {
		GridData labelContactInfoEmailData = new GridData();
		labelContactInfoEmailData.horizontalAlignment = GridData.END;
		labelContactInfoEmailData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoPhoneData = new GridData();
		labelContactInfoPhoneData.horizontalAlignment = GridData.END;
		labelContactInfoPhoneData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoPagerData = new GridData();
		labelContactInfoPagerData.horizontalAlignment = GridData.END;
		labelContactInfoPagerData.verticalAlignment = GridData.CENTER;
		GridData labelContactInfoFaxData = new GridData();
		labelContactInfoFaxData.horizontalAlignment = GridData.END;
		labelContactInfoFaxData.verticalAlignment = GridData.CENTER;
		GridData textContactInfoPagerData = new GridData();
		textContactInfoPagerData.horizontalAlignment = GridData.FILL;
		textContactInfoPagerData.grabExcessHorizontalSpace = true;
		GridData textContactInfoFaxData = new GridData();
		textContactInfoFaxData.grabExcessHorizontalSpace = true;
		textContactInfoFaxData.horizontalAlignment = GridData.FILL;
		GridData textContactInfoCelData = new GridData();
		textContactInfoCelData.horizontalAlignment = GridData.FILL;
		textContactInfoCelData.grabExcessHorizontalSpace = true;
		GridData textContactInfoPhoneData = new GridData();
		textContactInfoPhoneData.horizontalAlignment = GridData.FILL;
		textContactInfoPhoneData.grabExcessHorizontalSpace = true;
		GridData textContactInfoEmailData = new GridData();
		// The email label takes one column and this field the other three, so email sits alone on
		// its row; phone and cellular share the next row, and pager and fax the one after.
		textContactInfoEmailData.horizontalSpan = 3;
		textContactInfoEmailData.grabExcessHorizontalSpace = true;
		textContactInfoEmailData.horizontalAlignment = GridData.FILL;
		GridData groupContactInfoData = new GridData();
		// Spanning four columns with FILL stretches the group across the full width of the outer
		// grid.
		groupContactInfoData.horizontalSpan = 4;
		groupContactInfoData.grabExcessHorizontalSpace = true;
		groupContactInfoData.horizontalAlignment = GridData.FILL;
		GridLayout groupContactInfoLayout = new GridLayout();
		// The group has its own grid, independent of the outer one, so its columns are sized by
		// its own children.
		groupContactInfoLayout.numColumns = 4;
		groupContactInfo = new Group(this, SWT.SHADOW_ETCHED_IN);
		groupContactInfo.setText("Contact Information");
		groupContactInfo.setLayout(groupContactInfoLayout);
		groupContactInfo.setLayoutData(groupContactInfoData);
		labelContactInfoEmail = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoEmail.setText("Email:");
		labelContactInfoEmail.setLayoutData(labelContactInfoEmailData);
		textContactInfoEmail = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoEmail.setLayoutData(textContactInfoEmailData);
		labelContactInfoPhone = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPhone.setText("Phone:");
		labelContactInfoPhone.setLayoutData(labelContactInfoPhoneData);
		textContactInfoPhone = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPhone.setLayoutData(textContactInfoPhoneData);
		labelContactInfoCel = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoCel.setText("Cellular:");
		textContactInfoCel = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoCel.setLayoutData(textContactInfoCelData);
		labelContactInfoPager = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPager.setText("Pager:");
		labelContactInfoPager.setLayoutData(labelContactInfoPagerData);
		textContactInfoPager = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPager.setLayoutData(textContactInfoPagerData);
		labelContactInfoFax = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoFax.setText("Fax:");
		labelContactInfoFax.setLayoutData(labelContactInfoFaxData);
		textContactInfoFax = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoFax.setLayoutData(textContactInfoFaxData);
	}
	
}
