/*
 * Wizard page that collects a volunteer's login name, password, password confirmation and role.
 * createControl builds the form from PageVolunteerAccountInfoUI and registers this page as
 * listener. After that, each key release in the three text fields and each role selection runs
 * handleEvent, which validates the inputs and sets page completeness. It then shows the result on
 * the message line, copies the field values into the wizard's data model and refreshes the dialog
 * buttons. setFullName writes through viUI, so it works only after createControl has run.
 */
package com.ixrilia.voltrack.core.volunteering.ui.wizards;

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

public class PageVolunteerAccountInfo extends WizardPage implements Listener {
	IWorkbench workbench;
	IStructuredSelection selection;
	PageVolunteerAccountInfoUI viUI = null;
	/**
	 * Result of the most recent validation in handleEvent; holds the constructor's OK status until
	 * the first event arrives.
	 */
	IStatus errorStatus;
	
	public PageVolunteerAccountInfo(IWorkbench workbench, IStructuredSelection selection) {
		// "Page3" is the name PageVolunteerInfo passes to getWizard().getPage to find this page
		// and set its completeness.
		super("Page3");
		setTitle("Create Volunteer");
		setDescription("Enter the account information for this volunteer");
		
		this.workbench = workbench;
		this.selection = selection;
		
		this.errorStatus = new Status(IStatus.OK, "not_used", 0, "", null);
	}

	public void createControl(Composite parent) {
		this.viUI = new PageVolunteerAccountInfoUI(parent, SWT.NONE);
		
		setControl(this.viUI);
		// Starts incomplete because every field is empty; only handleEvent can mark it complete.
		setPageComplete(false);

		// add the listeners
		addListeners();
	}
	
	private void addListeners() {
		// add listeners to contorls
		this.viUI.textLoginName.addListener(SWT.KeyUp, this);
		this.viUI.textPassword.addListener(SWT.KeyUp, this);
		this.viUI.textConfirmPassword.addListener(SWT.KeyUp, this);
		
		// select events
		this.viUI.comboRoles.addListener(SWT.Selection, this);
	}
	
	/**
	 * Checks run in order and stop at the first failure: blank login, blank password, mismatch,
	 * then no real role. Example: login "x", password "ab", confirm "a" passes the first two
	 * checks and fails the third with an ERROR.
	 */
	public void handleEvent(Event event) {
		IStatus status = new Status(IStatus.OK, "not_used", 0, "", null);
		
		// build error message if tests fail
		if ( this.viUI.textLoginName.getText().length() < 1 ) {
			status = new Status(IStatus.ERROR, "not_used", 0, "The login name can not be blank.", null);
		} else if ( this.viUI.textPassword.getText().length() < 1) {
			status = new Status(IStatus.ERROR, "not_used", 0, "A password is required.", null);
		} else if ( this.viUI.textPassword.getText().equals( this.viUI.textConfirmPassword.getText() ) == false ) {
			status = new Status(IStatus.ERROR, "not_used", 0, "The two passwords to no match.", null);
		} else if (this.viUI.comboRoles.getSelectionIndex() < 1) {
			status = new Status(IStatus.ERROR, "not_used", 0, "A valid role must be selected.", null);
		}
		
		this.errorStatus = status;
		
		// Only an OK status completes the page. Saving to the model further down runs regardless,
		// so the model always mirrors what is typed, even invalid input.
		if ( this.errorStatus.getSeverity() != IStatus.OK ) {
			setPageComplete(false);
		} else {
			setPageComplete(true);
		}
		
		// show error status
		applyToStatusLine(status);
		
		// save data to datamodel in Wiwards
		saveDataToModel();
		
		// now set buttons state
		getWizard().getContainer().updateButtons();
	}
	
	/**
	 * Always returns the wizard's volunteerDetailPage field, whatever this page's state.
	 */
	public IWizardPage getNextPage() {
		final WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		return wizard.volunteerDetailPage;
	}

	public boolean canFlipToNextPage () {
		// Always false, so Next stays disabled while this page is showing.
		return false;
	}
	
	public void setFullName(String name) {
		viUI.labelFullName.setText(name);
	}

	/*
	 * Copy data from PageUI to data model in Wizard.  This allows us to populate the ACTUAL record that will be stored in database
	 * 
	 */
	private void saveDataToModel() {
		WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		
		wizard.getDataModel().username = viUI.textLoginName.getText();
		wizard.getDataModel().password = viUI.textPassword.getText();
		// The combo's text: the chosen role, or what was typed into it (SWT.NONE leaves it editable).
		wizard.getDataModel().role = viUI.comboRoles.getText();
	}
	
	/**
	 * An empty message becomes null so that an OK status clears the message area. ERROR and any
	 * other unlisted severity go to the error line and clear the normal message.
	 */
	private void applyToStatusLine(IStatus status) {
		String message = status.getMessage();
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
			default:
				setErrorMessage(message);
				setMessage(null);
				break;
		}
	}

} // end class
