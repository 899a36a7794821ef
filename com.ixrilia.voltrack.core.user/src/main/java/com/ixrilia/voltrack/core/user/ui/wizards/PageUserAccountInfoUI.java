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

/**
 * Form for the account page: login name, role combo, password and confirmation. The fields are
 * protected so the page in the same package can read them.
 */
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
		// Each widget gets its own GridData; SWT layouts must not share layout data between
		// controls.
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
		GridLayout gridLayout = new GridLayout();
		// Two columns: a right-aligned label followed by a field that fills the remaining width.
		gridLayout.numColumns = 2;
		this.setLayout(gridLayout);
		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(gridData4);
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(gridData);
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(gridData5);
		// The combo is created at this point so it lands in the row after the "Role:" label.
		createComboRoles();
		this.setSize(new Point(471, 112));
		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(gridData6);
		textPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textPassword.setLayoutData(gridData11);
		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(gridData7);
		textConfirmPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textConfirmPassword.setLayoutData(gridData2);
	}
	
	private void createComboRoles()
	{
		// SWT.NONE makes the combo editable, so users can type text that matches no item.
		comboRoles = new Combo(this,SWT.NONE);
		// The placeholder must stay at index 0; validation treats any index below 1 as no role
		// chosen.
		comboRoles.add("-- Select One --");
		comboRoles.select(0);
		for(final Role r : Roles.createRoleSet().getRoleData().values())
		{
			comboRoles.add(r.getName());
		}
	}
}
