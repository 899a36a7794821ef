/*
 * Composite that lays out the account form in a two-column GridLayout, with right-aligned captions
 * in the first column and inputs stretched across the second. GridLayout fills cells in the order
 * children are created, so the creation order in initialize fixes the rows: name, a spacer row,
 * login, role, password, confirmation. The text fields, the combo and the full-name label are
 * protected so that PageVolunteerAccountInfo in the same package can read them, attach listeners
 * and set the name. The other labels stay private.
 */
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

public class PageVolunteerAccountInfoUI extends Composite {

	private Label labelName = null;  //  @jve:decl-index=0:visual-constraint="180,116"
	private Label spacerLabel1 = null;
	
	private Label labelLoginName = null;
	protected Text textLoginName = null;
	
	private Label labelRole = null;
	protected Combo comboRoles = null;

	private Label labelPassword = null;
	protected Text textPassword = null;
	
	private Label labelConfirmPassword = null;
	protected Text textConfirmPassword = null;
	
	/**
	 * Created empty; PageVolunteerAccountInfo.setFullName fills it later.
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
		// Each widget gets its own GridData object, because SWT does not allow one GridData to be
		// shared between controls.
		GridData labelFullNameGridData = new GridData();
		labelFullNameGridData.grabExcessHorizontalSpace = true;
		labelFullNameGridData.horizontalAlignment = GridData.FILL;
		GridData labelConfirmPasswordGridData = new GridData();
		labelConfirmPasswordGridData.horizontalAlignment = GridData.END;
		labelConfirmPasswordGridData.verticalAlignment = GridData.CENTER;
		GridData labelPasswordGridData = new GridData();
		labelPasswordGridData.horizontalAlignment = GridData.END;
		labelPasswordGridData.verticalAlignment = GridData.CENTER;
		GridData labelRoleGridData = new GridData();
		labelRoleGridData.horizontalAlignment = GridData.END;
		labelRoleGridData.verticalAlignment = GridData.CENTER;
		GridData labelLoginNameGridData = new GridData();
		labelLoginNameGridData.horizontalAlignment = GridData.END;
		labelLoginNameGridData.verticalAlignment = GridData.CENTER;
		GridData labelNameGridData = new GridData();
		labelNameGridData.horizontalAlignment = GridData.END;
		labelNameGridData.verticalAlignment = GridData.CENTER;
		GridData textConfirmPasswordGridData = new GridData();
		textConfirmPasswordGridData.horizontalAlignment = GridData.FILL;
		textConfirmPasswordGridData.grabExcessHorizontalSpace = true;
		textConfirmPasswordGridData.verticalAlignment = GridData.CENTER;
		GridData textPasswordGridData = new GridData();
		textPasswordGridData.horizontalAlignment = GridData.FILL;
		textPasswordGridData.grabExcessHorizontalSpace = true;
		textPasswordGridData.verticalAlignment = GridData.CENTER;
		GridData textLoginNameGridData = new GridData();
		textLoginNameGridData.horizontalAlignment = GridData.FILL;
		textLoginNameGridData.grabExcessHorizontalSpace = true;
		GridData spacerLabel1GridData = new GridData();
		// Spanning both columns makes the spacer fill a whole row, so the login caption starts a
		// fresh row in the first column.
		spacerLabel1GridData.horizontalSpan = 2;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		labelName = new Label(this, SWT.NONE);
		labelName.setText("Name:");
		labelName.setLayoutData(labelNameGridData);
		// Setting the layout after the first child is created has no effect on placement, because
		// GridLayout positions children when layout runs.
		this.setLayout(gridLayout);
		labelFullName = new Label(this, SWT.NONE);
		labelFullName.setText("");
		labelFullName.setLayoutData(labelFullNameGridData);
		spacerLabel1 = new Label(this, SWT.NONE);
		// A single space rather than empty text, which gives the spacer row a text height.
		spacerLabel1.setText(" ");
		spacerLabel1.setLayoutData(spacerLabel1GridData);
		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(labelLoginNameGridData);
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(textLoginNameGridData);
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(labelRoleGridData);
		// Created at this point so the combo takes the second cell of the Role row.
		createComboRoles();
		// Sets an initial size of 471 by 145 pixels; a parent layout may still resize it.
		this.setSize(new Point(471,145));
		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(labelPasswordGridData);
		// SWT.PASSWORD masks the typed characters; the confirmation field uses the same style.
		textPassword = new Text(this, SWT.BORDER | SWT.PASSWORD);
		textPassword.setLayoutData(textPasswordGridData);
		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(labelConfirmPasswordGridData);
		textConfirmPassword = new Text(this, SWT.BORDER | SWT.PASSWORD);
		textConfirmPassword.setLayoutData(textConfirmPasswordGridData);
	}
	
	/**
	 * The placeholder is added and selected first, so it sits at index 0 and the page's role check
	 * (index < 1) fails until a real role is chosen. Role names follow from index 1 in the
	 * iteration order of getRoleData().values().
	 */
	private void createComboRoles() {
		comboRoles = new Combo(this, SWT.NONE);
		
		comboRoles.add("-- Select One --");
		comboRoles.select(0);
		
		// The role set is fetched anew each time this composite is built.
		Roles roles = Roles.createRoleSet();
		for ( Role r : roles.getRoleData().values() ) {
			comboRoles.add( r.getName() );
		}
	}

}
