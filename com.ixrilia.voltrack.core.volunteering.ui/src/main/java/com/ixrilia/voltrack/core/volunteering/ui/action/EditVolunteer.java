package com.ixrilia.voltrack.core.volunteering.ui.action;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.editors.VolunteerEditorInput;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;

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

///////////////////////////////////////////////////////////////
//
//	This class handles the Edit Volunteer action initiated
//		from the Volunteer List view
//
///////////////////////////////////////////////////////////////
public class EditVolunteer extends Action {

	
	/**
	 * Treated as a VolunteerList in run(), so this action must only be built for that view.
	 */
	private IViewPart view;

	public EditVolunteer(IViewPart view) {
		
		this.view = view;
	}
	
	@Override
	public void run() {
		
		// Only the first element is used, so a multi-selection opens just one editor.
		Object selected = ((IStructuredSelection)((VolunteerList)view).getViewer().getSelection()).getFirstElement();

		// no volunteer selected
		//
		Volunteer volunteer = null;
		// Non-volunteer elements are ignored the same way as an empty selection.
		if ((selected != null) && (selected instanceof Volunteer)) {
			
			volunteer = (Volunteer)selected;
		}
		
		if (volunteer == null)
			return;

		// get the site page
		//
		IWorkbenchPage page = view.getSite().getPage();
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
		// The editor is looked up by this file name, so its extension must match the one the
		// editor is registered for.
		IEditorDescriptor desc = registry.getDefaultEditor("a.volunteer");
		
		// open the editor for the selected volunteer
		//
		try {
		
			// Failures here are caught below and reported, so a missing editor does not escape
			// run().
			page.openEditor(new VolunteerEditorInput(volunteer), desc.getId());
		}
		
		// failed to open the editor
		//
		catch (Exception e) {
		
			// write the log and error out to the user
			//
			Activator.getDefault().getLog().log(new Status(Status.ERROR,"com.ixrilia.voltrack.core","Failed to open editor: "+e));
			// Logs the full exception but shows the user only a generic message.
			MessageDialog.openError(Display.getDefault().getActiveShell(),"Editor Error","Volunteer editor failed to open.");
		}		
	}	
}
