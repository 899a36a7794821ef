/*
 * Runs the first page of the agency creation wizard. It validates the agency name and web address
 * on every text change, shows the first failure as the page error, and copies all nine fields into
 * the wizard's data model. Completion and the Next button both depend on that validation, and Next
 * leads to the contact person page held by the hosting wizard. The page casts its wizard to
 * WizardCreateAgency, so it only works inside that wizard.
 */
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

public class PageAgencyInfo extends WizardPage implements Listener {

	IWorkbench workbench;

	IStructuredSelection selection;

	IStatus errorStatus;

	PageAgencyInfoUI viUI = null;

	public PageAgencyInfo(IWorkbench workbench,
			IStructuredSelection selection) {
		super("Page1");
		setTitle("Create Agency");
		setDescription("Enter information about this Agency");
		this.workbench = workbench;
		this.selection = selection;
		errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
	}

	public void createControl(Composite parent) {
		viUI = new PageAgencyInfoUI(parent, SWT.NONE);
		setControl(viUI);

		// Starts incomplete because no field has changed yet, so the empty name has not been
		// checked.
		setPageComplete(false);
		addListeners();
	}

	// Add listeners for the UI objects.
	private void addListeners() {
		// Every field, checked or not, fires handleEvent, which keeps the data model in step with
		// each edit.
		viUI.textName.addListener(SWT.Modify, this);
		viUI.textAddressLine1.addListener(SWT.Modify, this);
		viUI.textAddressLine2.addListener(SWT.Modify, this);
		viUI.textAddressCity.addListener(SWT.Modify, this);
		viUI.textAddressState.addListener(SWT.Modify, this);
		viUI.textAddressZip.addListener(SWT.Modify, this);
		viUI.textContactInfoWeb.addListener(SWT.Modify, this);
		viUI.textContactInfoPhone.addListener(SWT.Modify, this);
		viUI.textContactInfoFax.addListener(SWT.Modify, this);
	}

	public void handleEvent(Event event) {
		Status status = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
		boolean buttonEnableState;

		// Check for agency name length > 0.
		if (viUI.textName.getText().length() < 1) {
			status = new Status(IStatus.ERROR, "not_used", IStatus.OK,
					"The name can not be blank.", null);
		}
		// Check for web address, if present.
		else if (viUI.textContactInfoWeb.getText().length() > 0
				&& !FormatterHelpers.isValidWebAddress(viUI.textContactInfoWeb
						.getText())) {
			status = new Status(IStatus.ERROR, "not_used", IStatus.OK,
					"The web address is not valid.", null);
		}

		errorStatus = status;
		applyToStatusLine(status);
		if (errorStatus.getSeverity() == IStatus.OK) {
			buttonEnableState = true;
		} else {
			buttonEnableState = false;
		}

		setPageComplete(buttonEnableState);

		// Saves even when the input is invalid, so the model always mirrors the fields.
		saveDataToModel();

		// Makes the container ask canFlipToNextPage and isPageComplete again, so the buttons match
		// the new state.
		getWizard().getContainer().updateButtons();
	}

	@Override
	public IWizardPage getNextPage() {
		return ((WizardCreateAgency)getWizard()).agencyContactPersonPage;
	}

	/**
	 * Return <code>true</code> if this pages validates and the next page can be
	 * flipped to. Otherwise, return <code>false</code>.
	 * <p>
	 * This implementation returns true if the name field length is > 0
	 * </p>
	 */
	@Override
	public boolean canFlipToNextPage() {
		// Check if can flip to next page based on if error message is set.
		if (getErrorMessage() != null) {
			// An ERROR status from handleEvent leaves a non-null error message here through
			// applyToStatusLine.
			return false;
		}
		// Agency name length must be > 0 in order to enable the next page.
		else if (viUI.textName.getText().length() > 0) {
			// The name is checked again because before the first modify event no error message
			// exists while the name is still empty.
			return true;
		}
		// Agency name length 0 - return false.
		else {
			return false;
		}
	}

	private void saveDataToModel() {
		WizardCreateAgency wizard = (WizardCreateAgency) getWizard();
		wizard.getDataModel().name = viUI.textName.getText();
		wizard.getDataModel().addressLine1 = viUI.textAddressLine1.getText();
		wizard.getDataModel().addressLine2 = viUI.textAddressLine2.getText();
		wizard.getDataModel().addressCity = viUI.textAddressCity.getText();
		wizard.getDataModel().addressState = viUI.textAddressState.getText();
		wizard.getDataModel().addressZip = viUI.textAddressZip.getText();
		wizard.getDataModel().web = viUI.textContactInfoWeb.getText();
		wizard.getDataModel().phone = viUI.textContactInfoPhone.getText();
		wizard.getDataModel().fax = viUI.textContactInfoFax.getText();
	}

	private void applyToStatusLine(IStatus status) {
		// An empty message is shown as no message.
		String message = status.getMessage();
		// Passing null instead of an empty string clears the message area.
		if (message.length() == 0) {
			message = null;
		}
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
		// ERROR, and any other severity not listed above, is shown as the error message and clears
		// the normal message.
		default:
			setErrorMessage(message);
			setMessage(null);
			break;
		}
	}

}
