package com.ixrilia.voltrack.core.agency.ui.wizards;

import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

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

/**
 * Second and last page of the create-agency wizard: it collects the agency's contact person and
 * checks the fields on every key release.
 */
public class PageAgencyContactPerson extends WizardPage implements Listener {

	IWorkbench workbench;
	
	IStructuredSelection selection;
	
	IStatus errorStatus;
	
	PageAgencyContactPersonUI viUI = null;
	
	public PageAgencyContactPerson(IWorkbench workbench,
			IStructuredSelection selection) {
				super("Page2");
				setTitle("Create Agency");
				setDescription("Enter information about the primary contact person for this agency.");
				this.workbench = workbench;
				this.selection = selection;
				// Starts as OK with an empty message until a field first changes; createControl
				// still marks the page incomplete.
				errorStatus  = new Status(IStatus.OK, "not_used", IStatus.OK, "",null);
	}

	public void createControl(Composite parent) {
		viUI = new PageAgencyContactPersonUI(parent, SWT.NONE);
		setControl(viUI);
		
		setPageComplete(false);
		addListeners();
	}
	
	// Add listeners for the UI objects.
	private void addListeners() {
		// Every text field, including the fields that are not checked, triggers handleEvent, so
		// the data model stays in step with each change, typed or pasted.
		viUI.textFirstName.addListener(SWT.Modify, this);
		viUI.textLastName.addListener(SWT.Modify, this);
		viUI.textContactInfoEmail.addListener(SWT.Modify, this);
		viUI.textContactInfoPhone.addListener(SWT.Modify, this);
		viUI.textContactInfoCel.addListener(SWT.Modify, this);
		viUI.textContactInfoPager.addListener(SWT.Modify, this);
		viUI.textContactInfoFax.addListener(SWT.Modify, this);
	}

	/**
	 * Checks run in order and only the first failure is reported: first name, then last name, then
	 * the email if one was typed. Every field is saved to the model even when the page is invalid.
	 */
	public void handleEvent(Event event) {		
		Status status = new Status(IStatus.OK, "not_used", IStatus.OK, "",null);
		boolean buttonEnableState;
		
		// Check for first name > 0 length.
		if (viUI.textFirstName.getText().length() < 1) {
			status = new Status(IStatus.ERROR, "not_used", IStatus.OK, "The first name can not be blank.",null);
		}
		// Check for last name > 0 length.
		else if (viUI.textLastName.getText().length() < 1) {
			status = new Status(IStatus.ERROR, "not_used", IStatus.OK, "The last name can not be blank.",null);
		}
		// Check email address, if present.
		else if (viUI.textContactInfoEmail.getText().length() > 0 &&
				! FormatterHelpers.isValidEmailAddress(viUI.textContactInfoEmail.getText())) {
			status = new Status(IStatus.ERROR, "not_used", IStatus.OK, "The email address is not valid.",null);
		}
		
		errorStatus = status;
		applyToStatusLine(status);
		if (errorStatus.getSeverity() == IStatus.OK)
			buttonEnableState = true;
		else
			buttonEnableState = false;

		setPageComplete(buttonEnableState);
		
		saveDataToModel();
		
		getWizard().getContainer().updateButtons();
	}
	
	@Override
	public IWizardPage getNextPage () {
		// This is the final page, so there is no next page and finishing depends only on page
		// completion.
		return null;
	}
	
	/**
	 * Return <code>true</code> if this pages validates 
     * and the next page can be flipped to.  Otherwise, return <code>false</code>.
     * <p>
     * This implementation returns <code>false</code>.
     * </p>
	 */
	public boolean canFlipToNextPage() {
		return false;
	}

	
	private void saveDataToModel() {
		WizardCreateAgency wizard = (WizardCreateAgency)getWizard();
		wizard.getDataModel().contactPersonFirstName = viUI.textFirstName.getText();
		wizard.getDataModel().contactPersonLastName = viUI.textLastName.getText();
		wizard.getDataModel().contactPersonEmail = viUI.textContactInfoEmail.getText();
		wizard.getDataModel().contactPersonPhone = viUI.textContactInfoPhone.getText();
		wizard.getDataModel().contactPersonCel = viUI.textContactInfoCel.getText();
		wizard.getDataModel().contactPersonFax = viUI.textContactInfoFax.getText();
		wizard.getDataModel().contactPersonPager = viUI.textContactInfoPager.getText();
	}
	
	private void applyToStatusLine(IStatus status) {
		// An empty message is shown as no message.
		String message = status.getMessage();
		// Treats an empty message as no message; an OK status then clears the message line.
		if (message.length() == 0)
			message = null;
		switch (status.getSeverity()) {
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
			// ERROR and CANCEL both show in the error slot and clear the normal message.
			default:
				setErrorMessage(message);
				setMessage(null);
				break;
		}
	}

}
