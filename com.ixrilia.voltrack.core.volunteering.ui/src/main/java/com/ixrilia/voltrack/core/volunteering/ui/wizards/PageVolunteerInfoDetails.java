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

/**
 * Optional details page; it is always complete because none of its fields are required.
 */
public class PageVolunteerInfoDetails extends WizardPage implements Listener {
	IWorkbench workbench;
	IStructuredSelection selection;
	PageVolunteerInfoDetailsUI viUI = null;
	IStatus errorStatus;
	
	public PageVolunteerInfoDetails(IWorkbench workbench, IStructuredSelection selection) {
		super("Page2");
		setTitle("Create Volunteer");
		setDescription("Enter details about this volunteer");
		
		this.workbench = workbench;
		this.selection = selection;
		
		this.errorStatus = new Status(IStatus.OK, "not_used", 0, "", null);
	}

	public void createControl(Composite parent) {
		this.viUI = new PageVolunteerInfoDetailsUI(parent, SWT.NONE);
		
		setControl(this.viUI);
		
		// this always enabled since is OPTIONAL info
		setPageComplete(true);

		// add the listeners
		this.viUI.addListener(this);
	}
	
	/**
	 * Nothing here is validated: every event resets the page to OK and then copies the current
	 * values into the model.
	 */
	public void handleEvent(Event event) {
		IStatus status = new Status(IStatus.OK, "not_used", 0, "", null);

		// reset status of page, just incase
		setPageComplete(true);
	    
		applyToStatusLine(status);
		
		// save data to datamodel in Wiwards
		saveDataToModel();
		
		// now set buttons state
		getWizard().getContainer().updateButtons();
	}
	
	public IWizardPage getNextPage() {
		final WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		
		// Relies on the createAccount flag saved by the first page; a null next page makes this
		// the last step.
		if ( wizard.getDataModel().createAccount ) {
			PageVolunteerAccountInfo accountPage = wizard.volunteerAccountPage;
			
			// construct the full name
			accountPage.setFullName( this.viUI.getVolunteerFullName() );
			
			return accountPage;
		} else {
			// pass to finish - will prematurly end dialog
			return null;
		}
	}

	/**
	 * Next is enabled only when an account page will follow, in line with getNextPage.
	 */
	public boolean canFlipToNextPage () {		
		if ( getErrorMessage() != null) {
			return false;
		} else {
			if ( ((WizardCreateVolunteer) getWizard()).getDataModel().createAccount ) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	/*
	 * Called by first page to set the person's name on this form
	 * 
	 */
	public void setFullName(String name) {
		// viUI exists only after createControl, so calling this earlier would throw a
		// NullPointerException.
		this.viUI.setVolunteerFullName(name);
	}

	/*
	 * Copy data from PageUI to data model in Wizard.  This allows us to populate the ACTUAL record that will be stored in database
	 *
	 */
	private void saveDataToModel() {
		WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		
		wizard.getDataModel().status = viUI.getStatus();
		wizard.getDataModel().gender = viUI.getGender();
		wizard.getDataModel().dob = viUI.getDOB();
		wizard.getDataModel().dobSet = viUI.isDobSet();
		wizard.getDataModel().race = viUI.getRace();
		wizard.getDataModel().religion = viUI.getReligion();
	}
	
	 /*
     * Apply the status to the status line of the dialog page.
     */
    private void applyToStatusLine(IStatus status) {
		String message = status.getMessage();
		if (message.length() == 0)  // if OK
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
