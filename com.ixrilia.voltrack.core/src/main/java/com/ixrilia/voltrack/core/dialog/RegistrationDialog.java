/*
 * Dialog that collects a buyer's name, email, company and the data field's text into a
 * PurchasedModule and passes it to the page UI to save. Every key release in the five text fields
 * runs the UI's validation again, shows its message, and turns OK on only when the result is null.
 * OK starts disabled. If the save fails, the dialog stays open and shows the UI's error result.
 */
package com.ixrilia.voltrack.core.dialog;

import com.ixrilia.licenser.common.PurchasedModule;
import com.ixrilia.voltrack.core.ui.PageRegistrationInfoUI;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class RegistrationDialog extends TitleAreaDialog implements Listener{

    PageRegistrationInfoUI ui = null;
    
    public RegistrationDialog(Shell parentShell) {
        super(parentShell);
    }

    @Override
    protected void configureShell(Shell newShell) {
        super.configureShell(newShell);
        newShell.setSize( new Point( 550, 500 ));
    }
    
    @Override
    protected Control createDialogArea(Composite parent) {
        parent.setLayout( new GridLayout(1, false) );
        
        ui = new PageRegistrationInfoUI( parent, SWT.FILL );
        ui.setLayoutData( new GridData(SWT.FILL, SWT.FILL, true, true ));
        
        ui.getFirstname().addListener( SWT.KeyUp, this);
        ui.getLastname().addListener( SWT.KeyUp, this );
        ui.getEmail().addListener( SWT.KeyUp, this );
        ui.getCompany().addListener( SWT.KeyUp, this );
        ui.getData().addListener( SWT.KeyUp, this );
        
        return ui;
    }
    
    @Override
    public int open() {
        // getButton needs the buttons to exist already, so create() must run before open(), as
        // RegistrationAction does.
        getButton( IDialogConstants.OK_ID ).setEnabled( false );
        return super.open();
    }
    
    @Override
    protected void okPressed() {
        PurchasedModule pl = new PurchasedModule();
        pl.setFirstName( ui.getFirstname().getText() );
        pl.setLastName( ui.getLastname().getText() );
        pl.setEmail( ui.getEmail().getText() );
        pl.setCompany( ui.getCompany().getText() );
        pl.setEncryptedText( ui.getData().getText() );
        
        // super.okPressed() closes the dialog with the OK code only after a successful save.
        // Otherwise it stays open so the entry can be corrected.
        if( ui.saveData( pl ) ){
            super.okPressed();
        }
        else{
            setErrorMessage( ui.getErrorResult() );
        }
    }

    @Override
    public void handleEvent(Event event) {
        String s = ui.validateData();
        setErrorMessage( s );
        
        // A null message from validateData means every field passed.
        if( s == null ){
            getButton( IDialogConstants.OK_ID ).setEnabled( true );
        }
        else{
            getButton( IDialogConstants.OK_ID ).setEnabled( false );
        }
    }
}
