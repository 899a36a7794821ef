/*
 * Runs the program's startup and shutdown on one display. It checks that the agent is reachable
 * and runs the setup wizard when no group exists. It then validates the license record for this
 * bundle's version, offering registration when the check fails. A valid path adds one active use
 * to that record, shows the login dialog and runs the workbench. The finally block runs on each
 * exit from the try: it gives back the use if one was recorded, then stops the agent monitor, the
 * agent commander and the display.
 */
package com.ixrilia.voltrack.core.product;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.ErrorCodes;
import com.ixrilia.voltrack.core.collection.VTPlugins;
import com.ixrilia.voltrack.core.data.Group;
import com.ixrilia.voltrack.core.data.VTPlugin;
import com.ixrilia.voltrack.core.dialog.RegistrationDialog;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.setup.WizardInitialSetup;
import com.ixrilia.voltrack.core.user.ui.dialog.LoginDialog;
import com.ixrilia.voltrack.core.utilities.PluginValidator;

import java.util.List;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PlatformUI;

/**
 * This class controls all aspects of the application's execution
 */
public class Application implements IApplication {
	
	public static final String PLUGIN_ID = "com.ixrilia.voltrack.core.product"; //$NON-NLS-1$

	/**
	 * Returns EXIT_RESTART only when the workbench ends with RETURN_RESTART; other normal paths
	 * return EXIT_OK, and exceptions pass out after the finally block.
	 */
	public Object start(IApplicationContext context) throws Exception {
		boolean incremented = false; 		/*Whether the license count has been incremented or not.*/
		VTPlugin p = null;
		// Created before the try so the finally block can dispose of it on every exit.
		Display display = PlatformUI.createDisplay();
		try {
			// With no agent connection the program warns and exits before setup or any license
			// step.
			boolean connected = AgentMonitorJob.checkAgentStatus();
			if(!connected) {
				MessageDialog.openWarning(display.getActiveShell(), "Vol-Track : Database Access Error", "Unable to access the database.  Please validate that it is running.  Try restarting it if the problem continues.");
				return IApplication.EXIT_OK;
			}
			Group g = Group.getInstance();
			// A null group starts the initial setup wizard; cancel ends the program, and any other
			// result goes on to the license check.
			if(g == null) {
				Shell s = new Shell(display);
				WizardInitialSetup iSetup = WizardInitialSetup.getInstance();
				iSetup.init(null, null);
				WizardDialog wDlg = new WizardDialog(s,iSetup);
				wDlg.create();
				int result = wDlg.open();
				//if cancelled
				if(result == Window.CANCEL) {
					display.dispose();
					return IApplication.EXIT_OK;
				}
			}
			PluginValidator usage = new PluginValidator();
			List<VTPlugin> queryResult = VTPlugins.createPluginSet().getPlugins("com.ixrilia.voltrack.core");
			// The plugin record matching this bundle's Bundle-Version header becomes p, and its
			// quantity counts active uses below.
			p = usage.checkVersion(queryResult, Activator.getDefault().getBundle().getHeaders().get("Bundle-Version").toString());
			String errorString = "";
			// The last error code picks the message, and a code not listed leaves it empty. Only
			// OK from the registration dialog lets startup continue.
			if(!usage.isValid(p)) {
				if(usage.getLastError() == ErrorCodes.Expired) {
					errorString = "The current license has expired. Visit www.vendor.example purchase a license today.";
				} else if(usage.getLastError() ==  ErrorCodes.MaxQuantiyExceeded) {
					errorString = "Unable to run another instance.  All license are currently in use.  Exit other instances of Vol-Track or purchsae more licenses.";
				} else if(usage.getLastError() ==  ErrorCodes.MissingPlugin) {
					errorString = "A valid license does not exist. Visit www.vendor.example purchase a license today.";
				}else if(usage.getLastError() ==  ErrorCodes.VersionMismatch) {
					errorString = "No license found for the current version. Visit www.vendor.example purchase a upgrade license today.";
				}
				RegistrationDialog rDialog = new RegistrationDialog(new Shell(display));
				rDialog.create();
				rDialog.setMessage(errorString);
				rDialog.setErrorMessage(errorString);
				if(rDialog.open() != Window.OK) {
					return IApplication.EXIT_OK;
				}
			}
			//If the license is valid increment the active users for the current plugin and continue
			p.setQuantity(p.getQuantity()+1);
			VTPlugins.createPluginSet().updatePlugin(p);
			incremented = true;

			// A failed login exits without opening the workbench, but the recorded use is still
			// given back in finally.
			if(login(new Shell(display))) {
				int returnCode = PlatformUI.createAndRunWorkbench(display, new ApplicationWorkbenchAdvisor());
				if (returnCode == PlatformUI.RETURN_RESTART) {
					return IApplication.EXIT_RESTART;
				}
			} else {
				return IApplication.EXIT_OK;
			}
		} finally {
			//If we are shutting down... decrement the number of active users
			if(incremented && p != null){
				try {
					// The database takes one off the currently stored count, not off the copy loaded
					// at startup: other programs on a shared database may have changed it since.
					AgentCommander.AgentCommander.executeNonQuery("UPDATE VTPlugin SET quantity=quantity-1 WHERE id=?", new Object[] { p.getID() });
				} catch(Exception ocsfe) {
					MessageDialog.openWarning(display.getActiveShell(), "Error releasing license", "There was an error releasing the license.  The agent may need to be restarted to correct the problem.");
				}
			}
			// These run on every exit from the try, including the early return for a database
			// error.
			AgentMonitorJob.AgentMonitor.cancel();
			AgentCommander.AgentCommander.stopApp();
			display.dispose();
		}
		return IApplication.EXIT_OK;
	}

	/**
	 * True only when the dialog closes with OK; any other close, such as cancel, gives false.
	 */
	private boolean login(Shell s) {
		LoginDialog loginDlg = new LoginDialog(s);
		loginDlg.create();
		int result = loginDlg.open();
		if (result == Window.OK) {
			return true;
		} else {
			return false;
		}
	}
	public void stop() {
	}
}
