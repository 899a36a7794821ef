/*
 * Deletes the volunteer first selected in the volunteer list view once the user confirms. run acts
 * only when the held view is a VolunteerList with a selection; it builds a prompt from the
 * volunteer's full name and, on OK, deletes by ID through the set from
 * Volunteers.createVolunteerSet().
 */
package com.ixrilia.voltrack.core.volunteering.ui.action;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;

public class DeleteVolunteer extends Action {

	
	/**
	 * The view whose viewer selection run reads; run does nothing unless this is a VolunteerList.
	 */
	private IViewPart view;

	public DeleteVolunteer(IViewPart view) {
		
		this.view = view;
	}
	
	@Override
	public void run() {
		
		// if not the appropriate view exit
		if (!(view instanceof VolunteerList))
			return;
		
		// get the selection
		Object selected = ((IStructuredSelection)((VolunteerList)view).getViewer().getSelection()).getFirstElement();

		// if there was no selection exit
		if (selected == null)
			return;
		
		// confirm before deletion
		//
		Shell shell = view.getSite().getShell();
		String title = "Delete Volunteer?";
		String message = "Are you sure you want to delete " + ((Volunteer)selected).getFullname() + "?"; 
		// Cancel or closing the dialog returns false, so nothing is deleted.
		if (MessageDialog.openConfirm(shell,title,message)) {
			
			// delete
			//
			Volunteers.createVolunteerSet().delete(((Volunteer)selected).getID());
		}
		
	}
	
}
