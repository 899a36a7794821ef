package com.ixrilia.voltrack.core.product;

import java.net.MalformedURLException;
import java.net.URL;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

/**
 * Opens a browser
 */
public class OpenBrowserAction extends Action implements ActionFactory.IWorkbenchAction {
	/*ID of the current browser*/
	private static String browserID = null;
	/*Address of the link within the text*/
	private String linkToAddress = "";

	/**
	 * Create an instance of the object
	 * @param address address to open
	 */
	public OpenBrowserAction(String address) {
		linkToAddress = address;
	}
	
	/*Launch the browser and navigate to the link*/
	public void run() {
		// Uses the current display's active shell as the parent for any error dialog.
		openBrowser(linkToAddress, Display.getCurrent().getActiveShell(), "Error Loading Browser"); //$NON-NLS-1$
	}

	/**
	 * Opens a URL in the current browser context
	 * @param urlString URL of the browser
	 * @param shell Parent shell
	 * @param errorDialogTitle error text
	 */
	private static void openBrowser(final String urlString, final Shell shell, final String errorDialogTitle) {
		// First tries workbench browser support. If that fails, it falls back to the operating
		// system's program associations.
		Runnable r = new Runnable() {
			public void run() {
				boolean succeeded = true;
				IWorkbenchBrowserSupport browserSupport = PlatformUI.getWorkbench().getBrowserSupport();

				try {
					// try to use the web browser
					IWebBrowser browser = browserSupport.createBrowser(urlString);
					// The ID is stored in a static field, so it is shared by all instances and
					// holds the browser opened most recently.
					browserID = browser.getId();
					browser.openURL(new URL(urlString));
					// Returning here skips the fallback and the error dialog.
					return;
				} catch (PartInitException e) {
					// fallthrough
				} catch (MalformedURLException e) {
					// fallthrough
				}
				// web browser didn't work, fall back to launching the operating system's browser
				String platform = SWT.getPlatform();
				// On these platforms the URL cannot be launched directly, so a program registered
				// for html, or else htm, is used. If neither is found, the error is shown.
				if ("motif".equals(platform) || "gtk".equals(platform)) { //$NON-NLS-1$ //$NON-NLS-2$
					// find any program that will work
					Program program = Program.findProgram("html");
					if (program == null)
						program = Program.findProgram("htm");
					if (program != null)
						succeeded = program.execute(urlString);
					else
						succeeded = false;
				} else {
					// other platforms launch the address directly
					succeeded = Program.launch(urlString);
				}
				// last chance, display an error
				if (!succeeded) {
					MessageDialog.openInformation(shell, errorDialogTitle, "Failed to load browser.");
				}
			}
		};

		// syncExec blocks the caller until the attempt and any error dialog are finished.
		shell.getDisplay().syncExec(r);
	}

	/**
	 * Do nothing
	 */
	public void dispose() {
		/* This action is a window action. Per contract with IWorkbenchAction
		 * we're to implement the dispose() method to cleanup.
		 */
	}
	
	/**
	 * Get the internal ID of the browser so that we can open other pages in this browser
	 * @return ID of the browser last opened
	 */
	public String getBrowserID() {
		// Returns null until a workbench browser has been opened.
		return browserID;
	}
}
