package com.ixrilia.voltrack.core.setup;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Admin account form in two columns: right-aligned labels, text boxes that grab extra width.
 */
public class PageAdminAccountUI extends Composite
{	
	private Label labelLoginName = null;
	/**
	 * Protected so PageAdminAccount in the same package can read values and attach listeners.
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
		// The END-aligned layouts are for labels; the FILL ones with grabbed space are for text
		// boxes.
		GridData gridData17 = new org.eclipse.swt.layout.GridData();
		gridData17.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData17.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData16 = new org.eclipse.swt.layout.GridData();
		gridData16.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData16.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData15 = new org.eclipse.swt.layout.GridData();
		gridData15.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData15.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData314 = new org.eclipse.swt.layout.GridData();
		gridData314.horizontalAlignment = org.eclipse.swt.layout.GridData.END;
		gridData314.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData12 = new org.eclipse.swt.layout.GridData();
		gridData12.grabExcessHorizontalSpace = true;
		gridData12.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData12.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData11 = new org.eclipse.swt.layout.GridData();
		gridData11.grabExcessHorizontalSpace = true;
		gridData11.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		gridData11.verticalAlignment = org.eclipse.swt.layout.GridData.CENTER;
		GridData gridData10 = new org.eclipse.swt.layout.GridData();
		gridData10.grabExcessHorizontalSpace = true;
		gridData10.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		GridData gridData9 = new org.eclipse.swt.layout.GridData();
		gridData9.grabExcessHorizontalSpace = true;
		gridData9.horizontalAlignment = org.eclipse.swt.layout.GridData.FILL;
		
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;
		setLayout(gridLayout);

		labelLoginName = new Label(this, SWT.NONE);
		labelLoginName.setText("Login Name:");
		labelLoginName.setLayoutData(gridData15);
		
		textLoginName = new Text(this, SWT.BORDER);
		textLoginName.setLayoutData(gridData9);
		
		labelRole = new Label(this, SWT.NONE);
		labelRole.setText("Role:");
		labelRole.setLayoutData(gridData314);
		// Sets the preferred size of the form.
		setSize(new Point(471,101));
		
		// Shown in the second column beside the Role label; the role cannot be changed here.
		labelAdmin = new Label(this, SWT.NONE);
		labelAdmin.setText("Administrator");

		labelPassword = new Label(this, SWT.NONE);
		labelPassword.setText("Password:");
		labelPassword.setLayoutData(gridData17);

		// PASSWORD style masks the typed characters.
		textPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textPassword.setLayoutData(gridData11);

		labelConfirmPassword = new Label(this, SWT.NONE);
		labelConfirmPassword.setText("Confirm Password:");
		labelConfirmPassword.setLayoutData(gridData16); 

		textConfirmPassword = new Text(this, SWT.PASSWORD | SWT.BORDER);
		textConfirmPassword.setLayoutData(gridData12);
	}

	/**
	 * Validates contents. Returns null if all data is valid
	 * Returns a string message indicating the validation
	 * problem when invalid
	 */
	public String validateData()
	{
		String result = "";
		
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
			result = null;	//valid
		}
		
		return result;
	}
}
