/*
 * A JFace action that opens the first selected user of a UserList view in the editor registered as
 * default for "a.user", wrapping the user in a UserEditorInput. Errors while opening are logged
 * and reported in a dialog rather than thrown.
 */
package com.ixrilia.voltrack.core.user.ui.actions;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.ui.editors.UserEditorInput;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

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

public class EditUser extends Action {
	private IViewPart view;
	
	public EditUser(IViewPart view) {
		this.view = view;
	}

	public void run() {
		Object selected = ((IStructuredSelection) ((UserList)view).getViewer().getSelection()).getFirstElement();
		User user = null;
		// An empty selection and a non-User element both leave user null, so the action returns
		// without opening anything.
		if( selected != null && selected instanceof User ) {
			user = (User)selected;
		}

		if (user == null) return;
		IWorkbenchPage page = view.getSite().getPage();
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
	    IEditorDescriptor desc = registry.getDefaultEditor("a.user");
		try {
			// The final true activates the editor. The workbench reuses an open editor whose input
			// is equal, and UserEditorInput equality is by user ID, so the same user is not opened
			// twice.
			page.openEditor(new UserEditorInput(user), desc.getId(), true);
		}
		catch(Exception ex) {
			// The failure is written to the plug-in log under the core plug-in ID, then a short
			// message is shown on the active shell.
			Activator.getDefault().getLog().log(new Status(IStatus.ERROR, "com.ixrilia.voltrack.core", "Failed to open editor: " + ex));
			MessageDialog.openError(Display.getDefault().getActiveShell(), "Editor Error", "User editor failed to open.");
		}
	}
}
