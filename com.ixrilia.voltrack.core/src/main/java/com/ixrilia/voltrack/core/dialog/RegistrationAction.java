/*
 * Workbench action that, each time it runs, opens the module registration dialog over the current
 * display's active shell.
 */
package com.ixrilia.voltrack.core.dialog;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.actions.ActionFactory;

public class RegistrationAction extends Action implements ActionFactory.IWorkbenchAction{

    RegistrationDialog dialog = null;
    
    @Override
    public void run() {
        dialog = new RegistrationDialog( Display.getCurrent().getActiveShell() );
        // create() builds the title area first, so the title and message set next have widgets to
        // appear in.
        dialog.create();
        dialog.setTitle( "Register Module(s)" );
        dialog.setMessage( "Use the below to enter the licensing information received upon completion of your order.");
        dialog.open();
    }

    @Override
    public void dispose() {
    }

}
