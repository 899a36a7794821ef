/*
 * Opens the agency editor for the first agency selected in the agency list view, and logs and
 * reports any failure to open it.
 */
package com.ixrilia.voltrack.core.agency.ui.actions;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.agency.ui.editors.AgencyEditorInput;
import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.data.Agency;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

public class EditAgency extends Action {
	private IViewPart view;
	
	public EditAgency(IViewPart view) {
		this.view = view;
	}

	public void run() {
		// This action assumes its view is an AgencyList; any other view fails at this cast.
		Object selected = ((IStructuredSelection) ((AgencyList)view).getViewer().getSelection()).getFirstElement();
		Agency agency = null;
		// A null or non-Agency selection leaves agency null, so the action returns without opening
		// anything.
		if( selected != null && selected instanceof Agency ) {
			agency = (Agency)selected;
		}

		if (agency == null) return;
		IWorkbenchPage page = view.getSite().getPage();
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
	    // The editor comes from the default editor registered for "a.agency"; that name must
	    // match its registration.
	    IEditorDescriptor descriptor = registry.getDefaultEditor("a.agency");
		try {
			// True activates the editor; because AgencyEditorInput instances with the same agency
			// ID are equal, the workbench brings forward an editor already open for that agency
			// instead of opening a second one.
			page.openEditor(new AgencyEditorInput(agency), descriptor.getId(), true);
		}
		catch(Exception ex) {
			// Any exception from opening is logged under the core plug-in's ID and shown to the
			// user as a short error.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ixrilia.voltrack.core", "Failed to open editor: " + ex));
			MessageDialog.openError(Display.getDefault().getActiveShell(), "Editor Error", "Agency editor failed to open.");
		}
	}
}
