/*
 * Builds an SWT form for a group's name, postal address and contact details, using nested
 * GridLayouts. The constructor calls initialize, which places a name row, a blank spacer row, the
 * address group, a second spacer and the contact group on a ten-column grid. GridLayout positions
 * children in the order they are created, so the order of the create calls fixes the order on
 * screen. The text fields are public so callers can read and fill the entries directly, while
 * labels, spacers and groups stay private because only layout touches them.
 */
package com.ixrilia.voltrack.core.setup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PageGroupInfoUI extends Composite {
	private Group groupAddress = null;

	private Label labelAddressLine1 = null;

	/**
	 * The address entries are children of groupAddress rather than of this composite, so the
	 * group's six-column grid lays them out.
	 */
	public Text textAddressLine1 = null;

	private Label labelAddressLine2 = null;

	public Text textAddressLine2 = null;

	private Label labelAddressCity = null;

	public Text textAddressCity = null;

	private Label labelAddressState = null;

	private Label labelAddressZip = null;

	public Text textAddressState = null;

	public Text textAddressZip = null;

	private Group groupContactInfo = null;

	private Label labelContactInfoWeb = null;

	public Text textContactInfoWeb = null;

	private Label labelContactInfoPhone = null;

	public Text textContactInfoPhone = null;

	private Label labelContactInfoFax = null;

	public Text textContactInfoFax = null;

	private Label spacerLabel2 = null;

	/**
	 * Blank labels that span all ten columns; their single-space text gives each one a row of one
	 * text line's height, which separates the sections.
	 */
	private Label spacerLabel1 = null;

	private Label labelName = null;

	/**
	 * The only entry placed directly on this composite; it takes the six columns left over after
	 * the name label's four.
	 */
	public Text textName = null;

	/**
	 * Everything is built during construction, so every public Text field is non-null once the
	 * constructor returns.
	 */
	public PageGroupInfoUI(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// The top row adds up to the ten columns of gridLayout: the label spans 4 and the text
		// spans 6 (4 + 6 = 10), so both sit on one row and the text takes any extra width.
		GridData gridDataTextName = new GridData();
		gridDataTextName.horizontalSpan = 6;
		gridDataTextName.grabExcessHorizontalSpace = true;
		gridDataTextName.horizontalAlignment = GridData.FILL;
		GridData gridDataLabelName = new GridData();
		gridDataLabelName.horizontalSpan = 4;
		// Both spacers span all 10 columns, so each fills a whole row; each gets its own GridData
		// because SWT does not allow one GridData to be shared by several controls.
		GridData spacerGridData = new GridData();
		spacerGridData.horizontalSpan = 10;
		GridData spacer2GridData = new GridData();
		spacer2GridData.horizontalSpan = 10;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 10;
		this.setLayout(gridLayout);
		labelName = new Label(this, SWT.NONE);
		labelName.setText("Name:");
		labelName.setLayoutData(gridDataLabelName);
		textName = new Text(this, SWT.BORDER);
		textName.setLayoutData(gridDataTextName);
		spacerLabel1 = new Label(this, SWT.NONE);
		spacerLabel1.setText(" ");
		spacerLabel1.setLayoutData(spacerGridData);
		// Called after spacerLabel1 and before spacerLabel2, so the address group lands between
		// the two blank rows.
		createGroupAddress();
		// Gives the composite an initial size; if its parent has a layout, that layout can resize
		// it.
		this.setSize(new Point(471, 244));
		spacerLabel2 = new Label(this, SWT.NONE);
		spacerLabel2.setText(" ");
		spacerLabel2.setLayoutData(spacer2GridData);
		// Created last, so the contact group forms the bottom row.
		createGroupContactInfo();
	}

	/**
	 * This method initializes groupAddress
	 * 
	 */
	private void createGroupAddress() {
		GridData gridDataLabelAddressLine1 = new GridData();
		gridDataLabelAddressLine1.horizontalAlignment = GridData.FILL;
		gridDataLabelAddressLine1.verticalAlignment = GridData.CENTER;
		GridData gridDataLabelAddressLine2 = new GridData();
		// The labels after Line1 are right-aligned with END and vertically centred, so they sit
		// snugly against their fields.
		gridDataLabelAddressLine2.horizontalAlignment = GridData.END;
		gridDataLabelAddressLine2.verticalAlignment = GridData.CENTER;
		GridData gridDataLabelAddressCity = new GridData();
		gridDataLabelAddressCity.horizontalAlignment = GridData.END;
		gridDataLabelAddressCity.verticalAlignment = GridData.CENTER;
		GridData gridDataLabelAddressZip = new GridData();
		gridDataLabelAddressZip.horizontalAlignment = GridData.END;
		gridDataLabelAddressZip.verticalAlignment = GridData.CENTER;
		GridData gridDataLabelAddressState = new GridData();
		gridDataLabelAddressState.horizontalAlignment = GridData.END;
		gridDataLabelAddressState.verticalAlignment = GridData.CENTER;
		GridData gridDataAddressCity = new GridData();
		gridDataAddressCity.horizontalAlignment = GridData.FILL;
		gridDataAddressCity.grabExcessHorizontalSpace = true;
		// The Line1 and Line2 fields each span 5 of the group's 6 columns, so together with their
		// one-column label each fills a full row.
		GridData gridDataAddressLine2 = new GridData();
		gridDataAddressLine2.horizontalSpan = 5;
		gridDataAddressLine2.horizontalAlignment = GridData.FILL;
		gridDataAddressLine2.grabExcessHorizontalSpace = true;
		GridData gridDataAddressLine1 = new GridData();
		gridDataAddressLine1.horizontalSpan = 5;
		gridDataAddressLine1.horizontalAlignment = GridData.FILL;
		gridDataAddressLine1.grabExcessHorizontalSpace = true;
		// Six columns. Row one is the Line1 label plus its 5-column field, and row two is the same
		// for Line2. Row three fits six single-column cells: City label, city field, State label,
		// state field, Zip label, zip field (1+1+1+1+1+1 = 6).
		GridLayout gridLayoutAddressGroup = new GridLayout();
		gridLayoutAddressGroup.numColumns = 6;
		// The group spans all 10 columns of this composite and fills its width.
		GridData gridDataAddressGroup = new GridData();
		gridDataAddressGroup.horizontalSpan = 10;
		gridDataAddressGroup.horizontalAlignment = GridData.FILL;
		gridDataAddressGroup.grabExcessHorizontalSpace = true;
		groupAddress = new Group(this, SWT.SHADOW_IN);
		groupAddress.setText("Address");
		groupAddress.setLayoutData(gridDataAddressGroup);
		groupAddress.setLayout(gridLayoutAddressGroup);
		labelAddressLine1 = new Label(groupAddress, SWT.NONE);
		labelAddressLine1.setText("Line1");
		labelAddressLine1.setLayoutData(gridDataLabelAddressLine1);
		textAddressLine1 = new Text(groupAddress, SWT.BORDER);
		textAddressLine1.setLayoutData(gridDataAddressLine1);
		labelAddressLine2 = new Label(groupAddress, SWT.NONE);
		labelAddressLine2.setText("Line2:");
		labelAddressLine2.setLayoutData(gridDataLabelAddressLine2);
		textAddressLine2 = new Text(groupAddress, SWT.BORDER);
		textAddressLine2.setLayoutData(gridDataAddressLine2);
		labelAddressCity = new Label(groupAddress, SWT.NONE);
		labelAddressCity.setText("City:");
		labelAddressCity.setLayoutData(gridDataLabelAddressCity);
		textAddressCity = new Text(groupAddress, SWT.BORDER);
		textAddressCity.setLayoutData(gridDataAddressCity);
		labelAddressState = new Label(groupAddress, SWT.NONE);
		labelAddressState.setText("State:");
		labelAddressState.setLayoutData(gridDataLabelAddressState);
		// The state and zip fields use the default GridData, so they keep their preferred width
		// and only the city field grows.
		textAddressState = new Text(groupAddress, SWT.BORDER);
		labelAddressZip = new Label(groupAddress, SWT.NONE);
		labelAddressZip.setText("Zip:");
		labelAddressZip.setLayoutData(gridDataLabelAddressZip);
		textAddressZip = new Text(groupAddress, SWT.BORDER);
	}

	/**
	 * This method initializes groupContactInfo
	 * 
	 */
	private void createGroupContactInfo() {
		GridData gridDataLabelContactInfoWeb = new GridData();
		gridDataLabelContactInfoWeb.horizontalAlignment = GridData.END;
		gridDataLabelContactInfoWeb.verticalAlignment = GridData.CENTER;
		GridData gridDataLabelContactInfoPhone = new GridData();
		gridDataLabelContactInfoPhone.horizontalAlignment = GridData.END;
		gridDataLabelContactInfoPhone.verticalAlignment = GridData.CENTER;
		// Both the phone and fax fields grab excess width, so the spare space on the second row is
		// shared between them.
		GridData gridDataTextContactInfoFax = new GridData();
		gridDataTextContactInfoFax.horizontalAlignment = GridData.FILL;
		gridDataTextContactInfoFax.grabExcessHorizontalSpace = true;
		GridData gridDataTextContactInfoPhone = new GridData();
		gridDataTextContactInfoPhone.horizontalAlignment = GridData.FILL;
		gridDataTextContactInfoPhone.grabExcessHorizontalSpace = true;
		GridData gridDataTextContactInfoWeb = new GridData();
		gridDataTextContactInfoWeb.horizontalSpan = 3;
		gridDataTextContactInfoWeb.grabExcessHorizontalSpace = true;
		gridDataTextContactInfoWeb.horizontalAlignment = GridData.FILL;
		GridData gridDataContactInfoGroup = new GridData();
		gridDataContactInfoGroup.horizontalSpan = 10;
		gridDataContactInfoGroup.grabExcessHorizontalSpace = true;
		gridDataContactInfoGroup.horizontalAlignment = GridData.FILL;
		// Four columns. Row one is the Web label plus its 3-column field (1 + 3 = 4), and row two
		// holds the Phone label, phone field, Fax label and fax field at one column each.
		GridLayout gridLayoutContactInfoGroup = new GridLayout();
		gridLayoutContactInfoGroup.numColumns = 4;
		groupContactInfo = new Group(this, SWT.SHADOW_IN);
		groupContactInfo.setText("Contact Information");
		groupContactInfo.setLayout(gridLayoutContactInfoGroup);
		groupContactInfo.setLayoutData(gridDataContactInfoGroup);
		labelContactInfoWeb = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoWeb.setText("Web Site:");
		labelContactInfoWeb.setLayoutData(gridDataLabelContactInfoWeb);
		textContactInfoWeb = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoWeb.setLayoutData(gridDataTextContactInfoWeb);
		labelContactInfoPhone = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoPhone.setText("Phone:");
		labelContactInfoPhone.setLayoutData(gridDataLabelContactInfoPhone);
		textContactInfoPhone = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoPhone.setLayoutData(gridDataTextContactInfoPhone);
		labelContactInfoFax = new Label(groupContactInfo, SWT.NONE);
		labelContactInfoFax.setText("Fax:");
		textContactInfoFax = new Text(groupContactInfo, SWT.BORDER);
		textContactInfoFax.setLayoutData(gridDataTextContactInfoFax);
	}

}
