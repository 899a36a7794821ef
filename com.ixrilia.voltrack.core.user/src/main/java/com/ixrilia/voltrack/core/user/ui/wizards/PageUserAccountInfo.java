/*
 * Collects a new user's login name, password and role on a single wizard page and checks them on
 * every edit. Each modify event from the three text fields and each selection in the role combo
 * runs handleEvent. handleEvent checks the inputs in a fixed order and shows the first failure as
 * the page's error message. It marks the page complete only when every check passes, copies the
 * current values into the wizard's data model, and asks the container to refresh its buttons.
 * createControl must run before any event arrives, because handleEvent reads the widgets that it
 * builds.
 */
package com.ixrilia.voltrack.core.user.ui.wizards;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;

public class PageUserAccountInfo extends WizardPage implements Listener
{
	IWorkbench workbench = null;
	IStructuredSelection selection = null;
	IStatus errorStatus = null;
	PageUserAccountInfoUI viUI = null;
	
	public PageUserAccountInfo(IWorkbench workbench, IStructuredSelection selection) 
	{
		super("Page1");
		setTitle("Create User");
		setDescription("Enter the user's account information");	
		this.workbench = workbench;
		this.selection = selection;
		// Starts as OK, so the field holds a status before any input has been checked.
		this.errorStatus = new Status(IStatus.OK, "not_used", 0, "", null);
	}
	
	@Override
	public void createControl(Composite parent) 
	{
		viUI = new PageUserAccountInfoUI(parent, SWT.NONE);
		setControl(viUI);
		// The page stays incomplete until handleEvent has passed a full set of inputs, so Finish
		// is disabled on an untouched form.
		setPageComplete(false);
		addListeners();
	}
	
	private void addListeners()
	{
		viUI.textLoginName.addListener(SWT.Modify, this);
		viUI.textPassword.addListener(SWT.Modify, this);
		viUI.textConfirmPassword.addListener(SWT.Modify, this);
		viUI.comboRoles.addListener(SWT.Selection, this);		
	}
	
	@Override
	public void handleEvent(Event event) 
	{
		// Only the first failing check sets the message; for example, a blank login name with
		// mismatched passwords reports only the blank name.
		Status status = new Status(IStatus.OK, "not_used", 0, "", null);
		
		if(viUI.textLoginName.getText().length() < 1)
		{
			status = new Status(IStatus.ERROR, "not_used", 0, "The login name can not be blank.", null);
		}
		else if(viUI.textPassword.getText().length() < 1)
		{
			status = new Status(IStatus.ERROR, "not_used", 0, "A password is required.", null);
		}
		else if(!viUI.textPassword.getText().equals(viUI.textConfirmPassword.getText()))
		{
			status = new Status(IStatus.ERROR, "not_used", 0, "The two passwords do not match.", null);
		}
		else if(viUI.comboRoles.getSelectionIndex() < 1)
		{
			// Index 0 is the "-- Select One --" placeholder and -1 means no item is selected, so
			// both fail this check.
			status = new Status(IStatus.ERROR, "not_used", 0, "A valid role must be selected.", null);
		}
		
		this.errorStatus = status;
		if(this.errorStatus.getSeverity() != IStatus.OK) 
			setPageComplete(false);
		else
			setPageComplete(true);
		
		applyToStatusLine(status);
		
		// save the input data into the wizard model
		saveDataToModel();
		
		// Lets the container re-read isPageComplete so the Finish button follows the new state.
		getWizard().getContainer().updateButtons();
	}
	
	/**
	 * Together with canFlipToNextPage returning false, this makes the page the wizard's last page,
	 * so Finish is the only way forward.
	 */
	public IWizardPage getNextPage()
	{
		return null;
	}
	
	@Override
	public boolean canFlipToNextPage() 
	{
		return false;
	}
	
	private void saveDataToModel()
	{	
		// The cast assumes the page belongs to a WizardCreateUser, and the values are saved even
		// when a check failed.
		WizardCreateUser wizard = (WizardCreateUser)getWizard();
		
		wizard.getDataModel().username = viUI.textLoginName.getText();
		wizard.getDataModel().password = viUI.textPassword.getText();
		int roleIndex = viUI.comboRoles.getSelectionIndex();
		// text typed into the combo leaves no item selected
		wizard.getDataModel().role = roleIndex >= 0 ? viUI.comboRoles.getItem(roleIndex) : "";
	}

	/*
	 * Applies the status to the status line of a dialog page.
	 */
	private void applyToStatusLine(IStatus status) 
	{
		String message = status.getMessage();
		// An empty message becomes null so the dialog clears the message line instead of showing
		// an empty string.
		if (message.length() == 0) message = null;
		switch (status.getSeverity()) 
		{
			case IStatus.OK:
				setErrorMessage(null);
				setMessage(message);
				break;
			case IStatus.WARNING:
				setErrorMessage(null);
				setMessage(message, WizardPage.WARNING);
				break;
			case IStatus.INFO:
				setErrorMessage(null);
				setMessage(message, WizardPage.INFORMATION);
				break;
			// Any other severity, which from handleEvent can only be ERROR, goes to the error slot
			// and clears the normal message.
			default:
			setErrorMessage(message);
			setMessage(null);
			break;
		}
	}
}
