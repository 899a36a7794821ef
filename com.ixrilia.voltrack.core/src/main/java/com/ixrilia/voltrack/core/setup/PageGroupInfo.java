package com.ixrilia.voltrack.core.setup;

import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.ui.IWorkbench;

/**
 * First setup wizard page; collects group name, address and contact details into the wizard's data
 * model.
 */
public class PageGroupInfo extends WizardPage implements Listener
{
	/** Pointer to the workbench we are working with */
	IWorkbench workbench;
	
	/** Pointer to the current selection */
	IStructuredSelection selection;
	
	IStatus errorStatus;
	
	/** The UI class used by this page */
	PageGroupInfoUI viUI = null;
	
	/**
     * Create an instance of this class
     */
    public PageGroupInfo(IWorkbench workbench, IStructuredSelection selection)
    {        
        super("Page1");        
        this.setTitle("Initial Setup");        
        this.setDescription("This wizard is designed to initially setup Vol-Track with the required information.");

        // Seed the member variables
        this.workbench = workbench;
        this.selection = selection;
        
        errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
    }

    /**
     * Creates the UI control and associates the appropriate text boxes with
     * local variables for aid in updating when each page is loaded
     */
    public void createControl(Composite parent)
    {
		// Listeners are added before the page is marked incomplete; either order works since no
		// event fires in between.
		viUI = new PageGroupInfoUI(parent, SWT.NONE);
		
		// set the control
		setControl(viUI);
		
		// add all the pretty listeners
		addListeners();
		
		// yikes, we are invalid
		setPageComplete(false);
    }
    
    private void addListeners()
    {
        // listeners for text box updates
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

    /**
     * Process the events that need to be handled for everything on this page
     */
	public void handleEvent(Event event)
	{
        // Do little bit of validation
        Status status = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
        if (viUI.textName.getText().length() < 1)
        {
            status = new Status(IStatus.ERROR, "not_used", IStatus.OK, "The name can not be blank.", null);
        }
        else if(viUI.textContactInfoWeb.getText().length() > 0 &&
        		!FormatterHelpers.isValidWebAddress(viUI.textContactInfoWeb.getText()))
        {
        	status = new Status(IStatus.ERROR, "not_used", IStatus.OK, "The web address is not valid.", null);        	
        }
        
        // keep the status around
        errorStatus = status;
        
        applyToStatusLine(status);
		
		// set the next button to be false
        boolean buttonEnableState = false;
        if(errorStatus.getSeverity() == IStatus.OK)
        {
        	buttonEnableState = true;
        }
        else
        {
        	buttonEnableState = false;
        }
        
        // set the tags
        setPageComplete(buttonEnableState);

        // save off the data in our local model
        saveDataToModel();
        
        // update the valid state
		getWizard().getContainer().updateButtons();
	}

	/**
	 * Requires a non-blank name and no error message shown, independent of page completeness.
	 */
	public boolean canFlipToNextPage()
	{
		// do our own check, don't just let the page say what's valid
		if(viUI.textName.getText().length() >= 1 && getErrorMessage() == null)
			return true;
		
		return false;
	}
	
	private void saveDataToModel()
	{
		// The page must be hosted by WizardInitialSetup or this cast throws.
		WizardInitialSetup wizard = (WizardInitialSetup) getWizard();
        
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
	
    /**
     * Shows the status message on the page's message line
     * @param status
     */
	private void applyToStatusLine(IStatus status)
	{
		String message = status.getMessage();
		if (message.length() == 0)
			message = null;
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
			default:
				setErrorMessage(message);
				setMessage(null);
				break;
		}
	}
}
