/*
 * Wizard page that wraps a PageRegistrationInfoUI, revalidates it on every key release in its five
 * entry fields and copies their text into a PurchasedModule. createControl must run before
 * handleEvent or save, because both use viUI, which stays null until then. save hands the
 * collected module to the UI's saveData and shows the UI's error text on the page if saving fails.
 */
package com.ixrilia.voltrack.core.setup;

import com.ixrilia.licenser.common.PurchasedModule;
import com.ixrilia.voltrack.core.ui.PageRegistrationInfoUI;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;

public class PageRegistrationInfo extends WizardPage implements Listener {
	IWorkbench workbench;

	IStructuredSelection selection;

	IStatus errorStatus;
	PageRegistrationInfoUI viUI = null;
	/**
	 * Filled by saveDataToModel on each key release and returned by getProduct; the page keeps
	 * this one instance for its whole life.
	 */
	PurchasedModule product = new PurchasedModule();
	/**
	 * Constructor for PageRegistrationInfo.
	 */
	public PageRegistrationInfo(IWorkbench workbench,
			IStructuredSelection selection) {
		super("Page2");
		setTitle("Registration Information");
		setDescription("Leave this blank if you have not purchased Vol-Track.  Otherwise enter the registration information received during your order in the fields below.");
		this.workbench = workbench;
		this.selection = selection;
		// Starts as OK with an empty message, so the page reports no error before any input.
		errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
	}

	/**
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent) {
		viUI = new PageRegistrationInfoUI(parent, SWT.NONE);
		setControl(viUI);
		// Marked complete at once, since the fields may be left blank.
		setPageComplete(true);
		addListeners();
	}

	
	private void addListeners()
	{
		viUI.getFirstname().addListener(SWT.KeyUp, this);
		viUI.getLastname().addListener(SWT.KeyUp, this);
		viUI.getCompany().addListener(SWT.KeyUp, this);
		viUI.getEmail().addListener(SWT.KeyUp, this);
		viUI.getData().addListener(SWT.KeyUp, this);
	}
	
	public void handleEvent(Event event) {
		// Reset to OK on each event so a cleared error does not linger. validateData returns null
		// when the entries pass and a message otherwise; for example, a message "x" becomes an
		// ERROR status, is shown through setErrorMessage, and the page is set incomplete.
		errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
		String s = viUI.validateData();
		if (s != null) {
			errorStatus = new Status(IStatus.ERROR, "not_used", IStatus.OK, s,
					null);
		}
		applyToStatusLine(errorStatus);
		boolean buttonEnableState = false;
		if (errorStatus.getSeverity() == IStatus.OK) {
			buttonEnableState = true;
		} else {
			buttonEnableState = false;
		}
		setPageComplete(buttonEnableState);
		// The model is updated even when validation fails, so it always holds the current text;
		// updateButtons then refreshes the wizard's buttons to match the new completion state.
		saveDataToModel();
		this.getWizard().getContainer().updateButtons();
	}
	
	private void saveDataToModel()
	{
		product.setFirstName(viUI.getFirstname().getText());
		product.setLastName(viUI.getLastname().getText());
		product.setEmail(viUI.getEmail().getText());
		product.setCompany(viUI.getCompany().getText());
		product.setEncryptedText(viUI.getData().getText());
	}
	
	public boolean save()
	{
		
		// On failure, the UI's error text is shown as a page error and false is returned.
		if(!viUI.saveData(product))
		{
			applyToStatusLine(new Status(IStatus.ERROR,"not_used",IStatus.OK,viUI.getErrorResult(),null));
			return false;
		}
		return true;

	}

	private void applyToStatusLine(IStatus status) {
		String message = status.getMessage();
		// An empty message becomes null so the page shows no message line instead of an empty one.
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

		// ERROR, and any other unmatched severity, shows the message as the page error and clears
		// the normal message.
		default:
			setErrorMessage(message);
			setMessage(null);
			break;
		}
	}

	public PurchasedModule getProduct() {
		return product;
	}

}
