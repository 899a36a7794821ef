/*
 * Deletes the agency selected in the agency list view, but only after the user confirms in a
 * dialog that names it.
 */
package com.ixrilia.voltrack.core.agency.ui.actions;

import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.data.Agency;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;

public class DeleteAgency extends Action {
	private IViewPart view;
	
	public DeleteAgency(IViewPart view) {
		this.view = view;
	}

	public void run() {
		// From any other view the action silently does nothing.
		if (!(view instanceof AgencyList)) return;
		
		// Only the first selected agency is deleted, even when several rows are selected; an
		// empty selection does nothing.
		Object selected = ((IStructuredSelection) ((AgencyList)view).getViewer().getSelection()).getFirstElement();
		if( selected == null) return;
		
		// The cast assumes the first selected element is an Agency; Cancel leaves the agency
		// untouched.
		if( MessageDialog.openConfirm(view.getSite().getShell(), "Delete Agency?", "Are you sure you want to delete " + ((Agency)selected).getName() +"?" ) ) {
			// The deletion goes by the agency's ID through a newly created agency set.
			Agencies.createAgencySet().delete(((Agency)selected).getID());
		}
	}
}
