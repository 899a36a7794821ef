package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.data.Role;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Layout of the account page in a two-column grid: labels are right-aligned in the first column
 * and inputs fill the second.
 */
public class PageVolunteerAccountInfoUI extends Composite {

	private Label labelName = null;  //  @jve:decl-index=0:visual-constraint="180,116"
	private Label spacerLabel1 = null;
	
	private Label labelLoginName = null;
	/**
	 * The text fields and combo are protected so the page class in this package can attach
	 * listeners and read their values.
	 */
	protected Text textLoginName = null;
	
	private Label labelRole = null;
	protected Combo comboRoles = null;

	private Label labelPassword = null;
	protected Text textPassword = null;
	
	private Label labelConfirmPassword = null;
	protected Text textConfirmPassword = null;
	
	/**
	 * Filled in by the page through setFullName, which the details page calls before showing this
	 * one, so it starts out empty.
	 */
	protected Label labelFullName = null;
	
	/**
	 * This is the default constructor
	 */
	public PageVolunteerAccountInfoUI(Composite parent, int style) {
		super(parent, style);
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridData gridData12 = new GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = GridData.FILL;
		GridData gridData7 = new GridData();
		gridData7.horizontalAlignment = GridData.END;
		gridData7.verticalAlignment = GridData.CENTER;
		GridData gridData6 = new GridData();
		gridData6.horizontalAlignment = GridData.END;
		gridData6.verticalAlignment = GridData.CENTER;
		GridData gridData5 = new GridData();
		gridData5.horizontalAlignment = GridData.END;
		gridData5.verticalAlignment = GridData.CENTER;
		GridData gridData4 = new GridData();
		gridData4.horizontalAlignment = GridData.END;
		gridData4.verticalAlignment = GridData.CENTER;
		GridData gridData3 = new GridData();
		gridData3.horizontalAlignment = GridData.END;
		gridData3.verticalAlignment = GridData.CENTER;
		GridData gridData2 = new GridData();
		gridData2.horizontalAlignment = GridData.FILL;
		gridData2.grabExcessHorizontalSpace = true;
		gridData2.verticalAlignment = GridData.CENTER;
		GridData gridData11 = new GridData();
		gridData11.horizontalAlignment = GridData.FILL;
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.verticalAlignment = GridData.CENTER;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		GridData gridData1 = new GridData();
		gridData1.grabExcessHorizontalSpace = true;
		gridData1.horizontalAlignment = GridData.FILL;
		GridData gridData15 = new GridData();
		// Spans both columns so the spacer takes up a whole row; with a span of 1 every later
		// label and input pair would move one cell over.
		gridData15.horizontalSpan = 2;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		labelName = new Label(this, SWT.NONE);
		labelName.setText("Name:");
		labelName.setLayoutData(gridData3);
		// The grid gets the layout after labelName is created, but GridLayout only applies when
		// the composite is laid out, so the order of adding children is what counts.
		this.setLayout(gridLayout);
		labelFullName = new Label(this, SWT.NONE);
		labelFullName.setText("");
		labelFullName.setLayoutData(gridData12);
		spacerLabel1 = new Label(this, SWT.NONE);
		spacerLabel1.setText(" ");
		spacerLabel1.setLayoutData(gridData15);
		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(gridData4);
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(gridData);
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(gridData5);
		createComboRoles();
		// This sets only the starting size; the grid layout and the wizard dialog decide the final
		// size.
		this.setSize(new Point(471,145));
		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(gridData6);
		textPassword = new Text(this, SWT.BORDER | SWT.PASSWORD);
		textPassword.setLayoutData(gridData11);
		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(gridData7);
		textConfirmPassword = new Text(this, SWT.BORDER | SWT.PASSWORD);
		textConfirmPassword.setLayoutData(gridData2);
	}
	
	private void createComboRoles() {
		comboRoles = new Combo(this, SWT.NONE);
		
		// The placeholder must stay at index 0 because the page treats any index below 1 as "no
		// role chosen".
		comboRoles.add("-- Select One --");
		comboRoles.select(0);
		
		Roles roles = Roles.createRoleSet();
		// The combo lists roles in the order the map's values come back, so that order is not
		// fixed by this code.
		for ( Role r : roles.getRoleData().values() ) {
			comboRoles.add( r.getName() );
		}
	}

}
