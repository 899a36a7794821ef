package com.ixrilia.voltrack.core.setup;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;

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
 * Second setup wizard page; collects the administrator login and password and creates that user on
 * save.
 */
public class PageAdminAccount extends WizardPage implements Listener
{
	/** Pointer to the workbench we are working with */
	IWorkbench workbench;
	
	/** Pointer to the current selection */
	IStructuredSelection selection;
	
	IStatus errorStatus;
	
	/** The UI class used by this page */
	PageAdminAccountUI viUI = null;
	
	/**
     * Create an instance of this class
     */
    public PageAdminAccount(IWorkbench workbench, IStructuredSelection selection)
    {        
        super("Page2");        
        this.setTitle("Admin Account Information");        
        this.setDescription("This sets up the administrators account.");

        // Seed the member variables
        this.workbench = workbench;
        this.selection = selection;
        
        // Starts as OK with an empty message, which applyToStatusLine shows as no message at all.
        errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
    }

    /**
     * Creates the UI control and associates the appropriate text boxes with
     * local variables for aid in updating when each page is loaded
     */
    public void createControl(Composite parent)
    {
		viUI = new PageAdminAccountUI(parent, SWT.NONE);
		
		// set the control
		setControl(viUI);
		
		// yikes, we are invalid
		setPageComplete(false);
		
		// set listeners
		addListeners();
    }
    
    /**
     * Only the three text boxes are checked; the role is fixed text.
     */
    private void addListeners()
    {
        // listeners for text box updates
        viUI.textLoginName.addListener(SWT.Modify, this);
        viUI.textPassword.addListener(SWT.Modify, this);
        viUI.textConfirmPassword.addListener(SWT.Modify, this);
    }
    
    /**
     * Process the events that need to be handled for everything on this page
     */
	public void handleEvent(Event event)
	{
		errorStatus = new Status(IStatus.OK, "not_used", IStatus.OK, "", null);
		
		// validate the entry		
        String error = viUI.validateData();
        
        if(error != null)
        {
        	// The validation text becomes the page's error message.
        	errorStatus = new Status(IStatus.ERROR, "not_used", IStatus.OK, error, null);
        }
        
        applyToStatusLine(errorStatus);
		
		// set the next button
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
        
        // update the valid state
		getWizard().getContainer().updateButtons();        
	}

	/**
	 * Validates again before creating the user, so a direct call without edits cannot add an
	 * invalid admin. Returns false and shows the message on failure.
	 */
	public boolean save()
	{
		// validate the entry		
        String error = viUI.validateData();
        
        if(error != null)
        {
        	// fail status
        	applyToStatusLine(new Status(IStatus.ERROR, "not_used", IStatus.OK, error, null));
        	return false;
        }
        else
        {
        	// create the admin user
        	User u = new User(-1, viUI.textLoginName.getText(), "", 0);

        	// The password is passed through the encrypting setter rather than the constructor.
        	u.setPasswordAfterEncrypting(viUI.textPassword.getText());
        	
        	Users.createUserSet().addUser(u);
        }
        
    	return true;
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
