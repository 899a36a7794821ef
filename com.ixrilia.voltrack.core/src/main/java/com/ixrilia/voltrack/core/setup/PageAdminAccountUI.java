/*
 * Form for the first administrator account: a two-column grid of labels beside text boxes for the
 * login name, the password and its confirmation, plus a fixed "Administrator" role label. The text
 * boxes are protected so that PageAdminAccount, in the same package, can attach modify listeners
 * and read their text. validateData checks the fields in order and returns the first problem it
 * finds, or null when all checks pass.
 */
package com.ixrilia.voltrack.core.setup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

public class PageAdminAccountUI extends Composite
{	
	private Label labelLoginName = null;
	/**
	 * Read by PageAdminAccount to name the new user.
	 */
	protected Text textLoginName = null;
	
	private Label labelRole = null;
	
	private Label labelPassword = null;
	protected Text textPassword = null;
	
	private Label labelConfirmPassword = null;
	protected Text textConfirmPassword = null;
	
	private Label labelAdmin = null;

	public PageAdminAccountUI(Composite parent, int style)
	{
		super(parent, style);
		initialize();
	}

	private void initialize()
	{
		// Label cells align to the end and centre vertically, so the labels sit flush against the
		// text column.
		GridData gridDataLabelPassword = new org.eclipse.swt.layout.GridData();
		gridDataLabelPassword.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataLabelPassword.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataLabelConfirmPassword = new org.eclipse.swt.layout.GridData();
		gridDataLabelConfirmPassword.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataLabelConfirmPassword.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataLabelLoginName = new org.eclipse.swt.layout.GridData();
		gridDataLabelLoginName.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataLabelLoginName.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataLabelRole = new org.eclipse.swt.layout.GridData();
		gridDataLabelRole.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridDataLabelRole.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataTextConfirmPassword = new org.eclipse.swt.layout.GridData();
		// Text cells fill and grab extra width, so the boxes stretch when the page is widened.
		gridDataTextConfirmPassword.grabExcessHorizontalSpace = true;
		gridDataTextConfirmPassword.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataTextConfirmPassword.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataTextPassword = new org.eclipse.swt.layout.GridData();
		gridDataTextPassword.grabExcessHorizontalSpace = true;
		gridDataTextPassword.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridDataTextPassword.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridDataTextLoginName = new org.eclipse.swt.layout.GridData();
		gridDataTextLoginName.grabExcessHorizontalSpace = true;
		gridDataTextLoginName.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		// With two columns, each label and the widget created after it share a row, so the
		// creation order below decides the rows.
		gridLayout.numColumns = 2;
		setLayout(gridLayout);

		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(gridDataLabelLoginName);
		
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(gridDataTextLoginName);
		
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(gridDataLabelRole);
		// Gives the composite an initial size of 471 by 101 pixels, while the grid layout still
		// places the children.
		setSize(new Point(471,101));
		
		// This label has no layout data and takes the second cell of the Role row; the role is
		// shown but cannot be edited.
		labelAdmin = new Label(this, SWT.NONE);
		labelAdmin.setText("Administrator");

		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(gridDataLabelPassword);

		// SWT.PASSWORD masks the typed characters.
		textPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textPassword.setLayoutData(gridDataTextPassword);

		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(gridDataLabelConfirmPassword); 

		textConfirmPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textConfirmPassword.setLayoutData(gridDataTextConfirmPassword);
	}

	/**
	 * Validates contents. Returns null if all data is valid
	 * Returns a string message indicating the validation
	 * problem when invalid
	 */
	public String validateData()
	{
		// This starting value is replaced in every branch below.
		String result = "";
		
		// Only the first failing check is reported. For example, with a blank login and a blank
		// password, only the login message is returned.
		if(textLoginName.getText().length() < 1)
		{
			result = "The login name can not be blank.";
		}
		else if(textPassword.getText().length() < 1)
		{
			result = "The password can not be blank.";
		}
		else if(textConfirmPassword.getText().length() < 1)
		{
			result = "The confirmation password is blank.";
		}
		else if(!(textPassword.getText().equals(textConfirmPassword.getText())))
		{
			result = "The two passwords must be identical.";
		}
		else
		{
			// Null is the only success signal; PageAdminAccount treats any non-null result as an
			// error message.
			result = null;	//valid
		}
		
		return result;
	}
}
