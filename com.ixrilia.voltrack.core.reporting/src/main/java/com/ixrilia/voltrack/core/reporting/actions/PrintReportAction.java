/*
 * JFace action labelled "Print" that sends whichever report viewer is active in the workbench to
 * printPDFReport. A report engine failure is reported to the user in an error dialog.
 */
package com.ixrilia.voltrack.core.reporting.actions;

import com.ixrilia.voltrack.core.reporting.editors.ReportViewer;

import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PlatformUI;

public class PrintReportAction extends Action {

	ReportViewer viewer = null;

	public PrintReportAction(ReportViewer viewer) {
		super("Print");
		this.viewer = viewer;
	}

	public void run() {
		// Every report viewer shares one set of editor action bars, so the one active now is printed.
		IEditorPart active = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage().getActiveEditor();
		// If the active editor is not a ReportViewer, the action does nothing and shows no
		// message.
		if (active instanceof ReportViewer) {
			try {
				((ReportViewer) active).printPDFReport();
			} catch (EngineException e) {
				// The stack trace goes to standard error, and the dialog opens over the display's
				// active shell.
				e.printStackTrace();
				MessageDialog.openError(Display.getDefault().getActiveShell(), "Print Error", "The report could not be printed.");
			}
		}
	}
}
