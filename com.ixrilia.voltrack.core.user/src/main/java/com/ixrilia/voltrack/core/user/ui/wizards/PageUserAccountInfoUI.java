/*
 * Builds the two-column form that the account page reads: labels on the left aligned to the right,
 * and entry fields on the right stretched to fill the spare width. Widgets are created in row
 * order because GridLayout places children left to right and top to bottom, so each label must
 * come just before its field. The text and combo fields are protected so that the page in the same
 * package can attach listeners and read their values directly. The role combo shows a placeholder
 * first and then the name of every role in the role set.
 */
package com.ixrilia.voltrack.core.user.ui.wizards;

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

public class PageUserAccountInfoUI extends Composite 
{
	private Label labelLoginName = null;
	protected Text textLoginName = null;
	private Label labelRole = null;
	protected Combo comboRoles = null;
	private Label labelPassword = null;
	protected Text textPassword = null;
	private Label labelConfirmPassword = null;
	protected Text textConfirmPassword = null;

	public PageUserAccountInfoUI(Composite parent, int style) 
	{
		super(parent, style);
		initialize();
	}

	private void initialize() 
	{
		// Labels use END and CENTER alignment so their text lines up against the fields, while
		// text fields use FILL with grabExcessHorizontalSpace so they widen with the dialog.
		GridData confirmPasswordLabelData = new GridData();
		confirmPasswordLabelData.horizontalAlignment = GridData.END;
		confirmPasswordLabelData.verticalAlignment = GridData.CENTER;
		GridData passwordLabelData = new GridData();
		passwordLabelData.horizontalAlignment = GridData.END;
		passwordLabelData.verticalAlignment = GridData.CENTER;
		GridData roleLabelData = new GridData();
		roleLabelData.horizontalAlignment = GridData.END;
		roleLabelData.verticalAlignment = GridData.CENTER;
		GridData loginNameLabelData = new GridData();
		loginNameLabelData.horizontalAlignment = GridData.END;
		loginNameLabelData.verticalAlignment = GridData.CENTER;
		GridData confirmPasswordTextData = new GridData();
		confirmPasswordTextData.horizontalAlignment = GridData.FILL;
		confirmPasswordTextData.grabExcessHorizontalSpace = true;
		confirmPasswordTextData.verticalAlignment = GridData.CENTER;
		GridData passwordTextData = new GridData();
		passwordTextData.horizontalAlignment = GridData.FILL;
		passwordTextData.grabExcessHorizontalSpace = true;
		passwordTextData.verticalAlignment = GridData.CENTER;
		GridData loginNameTextData = new GridData();
		loginNameTextData.horizontalAlignment = GridData.FILL;
		loginNameTextData.grabExcessHorizontalSpace = true;
		GridLayout gridLayout = new GridLayout();
		// Two columns pair each label with its field, giving four rows: login name, role, password
		// and confirm password.
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(loginNameLabelData);
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(loginNameTextData);
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(roleLabelData);
		// The combo is created at this point so it lands next to the "Role:" label.
		createComboRoles();
		this.setSize(new Point(471, 112));
		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(passwordLabelData);
		// SWT.PASSWORD masks the typed characters in both password fields.
		textPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textPassword.setLayoutData(passwordTextData);
		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(confirmPasswordLabelData);
		textConfirmPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textConfirmPassword.setLayoutData(confirmPasswordTextData);
	}
	
	private void createComboRoles()
	{
		// SWT.NONE leaves the combo editable, so a user can type text that matches no item, and
		// the page then reads the selection index as -1.
		comboRoles = new Combo(this,SWT.NONE);
		// The placeholder takes index 0 and is preselected, so real role names start at index 1
		// and the page rejects any index below 1.
		comboRoles.add("-- Select One --");
		comboRoles.select(0);
		// Role names appear in the iteration order of the role data map's values.
		for(final Role r : Roles.createRoleSet().getRoleData().values())
		{
			comboRoles.add(r.getName());
		}
	}
}
