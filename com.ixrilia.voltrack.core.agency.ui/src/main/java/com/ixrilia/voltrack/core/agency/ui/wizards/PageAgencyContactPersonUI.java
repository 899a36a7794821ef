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
 * Contact-person form with a four-column grid: label and text pairs, so two fields fit in each
 * row. The text fields are protected so PageAgencyContactPerson can read them and attach
 * listeners.
 */
public class PageAgencyContactPersonUI extends Composite {

	private Label labelFirstName = null;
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

	public PageAgencyContactPersonUI(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Each control needs its own GridData object; sharing one between controls is not allowed
		// in SWT layouts.
		GridData gridData3 = new GridData();
		gridData3.horizontalSpan = 4;
		GridData gridData24 = new GridData();
		gridData24.horizontalAlignment = GridData.END;
		gridData24.grabExcessHorizontalSpace = false;
		gridData24.verticalAlignment = GridData.CENTER;
		GridData gridData23 = new GridData();
		gridData23.horizontalAlignment = GridData.END;
		gridData23.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 4;
		labelFirstName = new Label(this, SWT.NONE);
		labelFirstName.setText("First Name:");
		labelFirstName.setLayoutData(gridData24);
		textFirstName = new Text(this, SWT.BORDER);
		textFirstName.setLayoutData(gridData2);
		labelLastName = new Label(this, SWT.NONE);
		labelLastName.setText("Last Name: ");
		labelLastName.setLayoutData(gridData23);
		textLastName = new Text(this, SWT.BORDER);
		textLastName.setLayoutData(gridData1);
		this.setLayout(gridLayout);
		this.setSize(new Point(471, 148));
		// An empty label spanning all four columns adds a blank row between the name fields and
		// the contact group.
		labelSpace1 = new Label(this, SWT.NONE);
		labelSpace1.setText("");
		labelSpace1.setLayoutData(gridData3);
		createGroupContactInfo();
	}

	/**
	 * This method initializes groupContactInfo	
	 *
	 */
	private void createGroupContactInfo() {
		GridData gridData21 = new GridData();
		gridData21.horizontalAlignment = GridData.END;
		gridData21.verticalAlignment = GridData.CENTER;
		GridData gridData20 = new GridData();
		gridData20.horizontalAlignment = GridData.END;
		gridData20.verticalAlignment = GridData.CENTER;
		GridData gridData19 = new GridData();
		gridData19.horizontalAlignment = GridData.END;
		gridData19.verticalAlignment = GridData.CENTER;
		GridData gridData18 = new GridData();
		gridData18.horizontalAlignment = GridData.END;
		gridData18.verticalAlignment = GridData.CENTER;
		GridData gridData12 = new GridData();
		gridData12.horizontalAlignment = GridData.FILL;
		gridData12.grabExcessHorizontalSpace = true;
		GridData gridData11 = new GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = GridData.FILL;
		GridData gridData10 = new GridData();
		gridData10.horizontalAlignment = GridData.FILL;
		gridData10.grabExcessHorizontalSpace = true;
		GridData gridData9 = new GridData();
		gridData9.horizontalAlignment = GridData.FILL;
		gridData9.grabExcessHorizontalSpace = true;
		GridData gridData6 = new GridData();
		// Email spans three columns, so it fills the rest of its row and Phone starts on a new
		// row.
		gridData6.horizontalSpan = 3;
		gridData6.grabExcessHorizontalSpace = true;
		gridData6.horizontalAlignment = GridData.FILL;
		GridData gridData5 = new GridData();
		gridData5.horizontalSpan = 4;
		gridData5.grabExcessHorizontalSpace = true;
		gridData5.horizontalAlignment = GridData.FILL;
		GridLayout gridLayout2 = new GridLayout();
		gridLayout2.numColumns = 4;
		groupContactInfo = new Group(this, SWT.SHADOW_ETCHED_IN);
		groupContactInfo.setText("Contact Information");
		groupContactInfo.setLayout(gridLayout2);
		groupContactInfo.setLayoutData(gridData5);
		labelContactInfoEmail = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoEmail.setText("Email:");
		labelContactInfoEmail.setLayoutData(gridData21);
		textContactInfoEmail = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoEmail.setLayoutData(gridData6);
		labelContactInfoPhone = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPhone.setText("Phone:");
		labelContactInfoPhone.setLayoutData(gridData20);
		textContactInfoPhone = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPhone.setLayoutData(gridData9);
		labelContactInfoCel = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoCel.setText("Cellular:");
		// The Cellular label has no layout data, so unlike the other labels it keeps the default
		// left alignment.
		textContactInfoCel = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoCel.setLayoutData(gridData10);
		// Cellular and Pager are created in sequence, so Phone and Cellular share one row, and
		// Pager and Fax share the next.
		labelContactInfoPager = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPager.setText("Pager:");
		labelContactInfoPager.setLayoutData(gridData19);
		textContactInfoPager = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPager.setLayoutData(gridData12);
		labelContactInfoFax = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoFax.setText("Fax:");
		labelContactInfoFax.setLayoutData(gridData18);
		textContactInfoFax = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoFax.setLayoutData(gridData11);
	}
	
}
