/*
 * A JFace action that deletes the first user selected in a UserList view, after a yes/no
 * confirmation.
 */
package com.ixrilia.voltrack.core.user.ui.actions;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IViewPart;

public class DeleteUser extends Action {
	private IViewPart view;
	
	public DeleteUser(IViewPart view) {
		this.view = view;
	}

	public void run() {
		// Other views have no user viewer, so the action does nothing there.
		if (!(view instanceof UserList)) return;
		
		Object selected = ((IStructuredSelection) ((UserList)view).getViewer().getSelection()).getFirstElement();
		if( selected == null) return;
		
		// Only an OK answer deletes, by the user's ID. Cancelling leaves the set unchanged.
		if( MessageDialog.openConfirm(view.getSite().getShell(), "Delete User?", "Are you sure you want to delete " + ((User)selected).getLoginName() +"?" ) ) {
			Users.createUserSet().delete(((User)selected).getID());
		}
	}
}
