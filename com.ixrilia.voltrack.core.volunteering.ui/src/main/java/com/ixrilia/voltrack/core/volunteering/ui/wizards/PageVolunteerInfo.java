/*
 * First wizard page ("Page1") for entering a volunteer's names, SSN, address, contact details and
 * whether to create a login account. Key releases in the text fields and toggles of the checkbox
 * all run handleEvent. It validates, shows the outcome and marks the page complete unless the
 * outcome is an ERROR, so a duplicate-name warning still allows progress. When no account is
 * wanted, it copies that completeness onto the account page "Page3". It also copies every field
 * into the wizard's data model and refreshes the buttons. Moving forward passes "first last" to
 * the details page.
 */
package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import java.util.List;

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

public class PageVolunteerInfo extends WizardPage implements Listener {
	IWorkbench workbench;
	IStructuredSelection selection;
	PageVolunteerInfoUI viUI = null;
	/**
	 * canFlipToNextPage reads this, so it reflects the last handleEvent run, or OK before any
	 * event.
	 */
	IStatus errorStatus;

	public PageVolunteerInfo(IWorkbench workbench, IStructuredSelection selection) {
		super("Page1");
		setTitle("Create Volunteer");
		setDescription("Enter information about this volunteer");
		
		this.workbench = workbench;
		this.selection = selection;
		
		this.errorStatus = new Status(IStatus.OK, "not_used", 0, "", null);
	}

	public void createControl(Composite parent) {
		this.viUI = new PageVolunteerInfoUI(parent, SWT.NONE);
		
		setControl(this.viUI);
		// Incomplete until the first and last names are typed.
		setPageComplete(false);

		// add the listeners
		addListeners();
	}
	
	private void addListeners() {
		// The checkbox uses Selection because toggling it produces no KeyUp; without this,
		// changing it would not update Page3 or the model.
		this.viUI.checkBoxCreateAccount.addListener(SWT.Selection, this);
		
		// add listeners to contorls
		this.viUI.textFirstName.addListener(SWT.KeyUp, this);
		this.viUI.textLastName.addListener(SWT.KeyUp, this);
		this.viUI.textSSN.addListener(SWT.KeyUp, this);
		
		this.viUI.textContactInfoEmail.addListener(SWT.KeyUp, this);
		this.viUI.textAdressLine1.addListener(SWT.KeyUp, this);
		this.viUI.textAdressLine2.addListener(SWT.KeyUp, this);
		this.viUI.textAdressCity.addListener(SWT.KeyUp, this);
		this.viUI.textAddressState.addListener(SWT.KeyUp, this);
		this.viUI.textAddressZip.addListener(SWT.KeyUp, this);
		
		this.viUI.textContactInfoPhone.addListener(SWT.KeyUp, this);
		this.viUI.textContactInfoPager.addListener(SWT.KeyUp, this);
		this.viUI.textContactInfoCel.addListener(SWT.KeyUp, this);
		this.viUI.textContactInfoFax.addListener(SWT.KeyUp, this);
	}
	
	/**
	 * Checks stop at the first hit: blank first name, blank last name, a non-empty invalid email,
	 * then an existing name. Example: first "x", last "y" and an empty email skip the email test;
	 * if a stored volunteer "X y" exists, the result is a WARNING and the page stays complete.
	 */
	public void handleEvent(Event event) {
		IStatus status = new Status(IStatus.OK, "not_used", 0, "", null);
		
		// build error message if tests fail
		if ( this.viUI.textFirstName.getText().length() < 1 ) {
			status = new Status(IStatus.ERROR, "not_used", 0, "The first name can not be blank.", null);
		} else if ( this.viUI.textLastName.getText().length() < 1) {
			status = new Status(IStatus.ERROR, "not_used", 0, "The last name can not be blank.", null);
		} else if (this.viUI.textContactInfoEmail.getText().length() > 0 && FormatterHelpers.isValidEmailAddress(this.viUI.textContactInfoEmail.getText()) == false ) {
			status = new Status(IStatus.ERROR, "not_used", 0, "The email address is not valid.", null);
		} else if ( checkIfNameExists(this.viUI.textFirstName.getText(), this.viUI.textLastName.getText() ) ) {
			status = new Status(IStatus.WARNING, "not_used", 0, "The name entered already exists in the system.  This may mean you are entering a duplicate record.", null);
		}
		
		this.errorStatus = status;
		
		applyToStatusLine(status);
		
		boolean buttonEnableState = false;
		// Only ERROR blocks; WARNING and OK both enable.
		if ( this.errorStatus.getSeverity() != IStatus.ERROR ) {
			buttonEnableState = true;
		} else {
			buttonEnableState = false;
		}
		setPageComplete(buttonEnableState);
		
		// set page state of login account page when no account is to be created
	    if ( this.viUI.checkBoxCreateAccount.getSelection() == false ) {
	    	// With no account wanted, the untouched account page would otherwise stay incomplete,
	    	// so it takes this page's completeness.
	    	PageVolunteerAccountInfo accountPage = (PageVolunteerAccountInfo) getWizard().getPage("Page3");
	    	// getPage returns null when no page has that name, which the null check covers.
	    	if ( accountPage != null ) {
	    		accountPage.setPageComplete( buttonEnableState);
	    	}
	    } else if ( event.widget == this.viUI.checkBoxCreateAccount ) {
	    	// ticked again: the account page is complete only once its own fields pass
	    	((PageVolunteerAccountInfo) getWizard().getPage("Page3")).handleEvent(event);
	    }
	    
		// save data to datamodel in Wiwards
		saveDataToModel();
		
		// now set buttons state
		getWizard().getContainer().updateButtons();
	}
	
	/**
	 * Hands the details page the full name, e.g. first "x" and last "y" give "x y".
	 * PageVolunteerInfoDetails.setFullName writes to its own UI, which exists only after that
	 * page's createControl.
	 */
	public IWizardPage getNextPage() {
		final WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		
		PageVolunteerInfoDetails detailsPage = wizard.volunteerDetailPage;
		
		// construct the full name
		String name = viUI.textFirstName.getText() + " " + viUI.textLastName.getText();
		detailsPage.setFullName(name);
		
		return detailsPage;
	}

	public boolean canFlipToNextPage () {
		// Refuses on an ERROR status; otherwise both names must be non-empty, which also covers
		// the time before any event has run.
		if ( this.errorStatus.getSeverity() == IStatus.ERROR ) {
			return false;
		} else {
			// must have first/last name to continue
			if ( this.viUI.textFirstName.getText().length() > 0 && this.viUI.textLastName.getText().length() > 0) {
				return true;
			}
			return false;
		}
	}
	
	/*
	 * Used to see if the volunteer's name already exists
	 * 
	 */
	protected boolean checkIfNameExists(String firstName, String lastName) {
		// A blank name returns false at once, without a lookup.
		if (lastName.length() < 1 || firstName.length() < 1 ) {
			return false;
		}
		
		// script out list of volunteers with same last name
		Volunteers vols = Volunteers.createVolunteerSet();
		// Only volunteers with this last name are fetched; a null result is treated as no match.
		List<Volunteer> vList = vols.getVolunteerByLastName(lastName);
		
		// loop through collection to see if their is one with the same last/first name combo
		if (vList != null) {
			for (Volunteer v : vList) {
				// First names match regardless of case, so "X" and "x" count as the same name.
				if ( v.getFirstname().equalsIgnoreCase(firstName) ) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	/*
	 * Copy data from PageUI to data model in Wizard.  This allows us to populate the ACTUAL record that will be stored in database
	 * 
	 */
	private void saveDataToModel() {
		// Runs on every event, even when validation failed.
		WizardCreateVolunteer wizard = (WizardCreateVolunteer) this.getWizard();
		
		wizard.getDataModel().firstname = viUI.textFirstName.getText();
		wizard.getDataModel().lastname = viUI.textLastName.getText();
		wizard.getDataModel().ssn = viUI.textSSN.getText();
		
		wizard.getDataModel().addressLine1 = viUI.textAdressLine1.getText(); 
		wizard.getDataModel().addressLine2 = viUI.textAdressLine2.getText();
		wizard.getDataModel().addressCity = viUI.textAdressCity.getText();
		wizard.getDataModel().addressState = viUI.textAddressState.getText();
		wizard.getDataModel().addressZip =viUI.textAddressZip.getText();
		wizard.getDataModel().email = viUI.textContactInfoEmail.getText();
		wizard.getDataModel().phone = viUI.textContactInfoPhone.getText();
		wizard.getDataModel().fax = viUI.textContactInfoFax.getText();
		wizard.getDataModel().pager = viUI.textContactInfoPager.getText();
		wizard.getDataModel().cellular = viUI.textContactInfoCel.getText();
		
		// PageVolunteerInfoDetails reads this flag to decide whether the account page comes next
		// and whether Next is enabled.
		wizard.getDataModel().createAccount = viUI.checkBoxCreateAccount.getSelection();
	}

	 /*
     * Apply the status to the status line of the dialog page.
     */
    private void applyToStatusLine(IStatus status) {
		// Maps severity to the message area: WARNING and INFO show as non-error messages with the
		// error line cleared, and ERROR goes to the error line.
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
