/*
 * An editor input wrapping a single User. It exists only while the user is non-null, gives the
 * login name as its name and tooltip, and is not persisted across sessions. Equality compares user
 * IDs, which lets the workbench find an editor already open for that user.
 */
package com.ixrilia.voltrack.core.user.ui.editors;

import com.ixrilia.voltrack.core.data.User;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

public class UserEditorInput implements IEditorInput, IPersistableElement {

	User user = null;
	
	public UserEditorInput(User user) {
		this.user  = user;
	}
	
	public User getContent() {
		return user;
	}

	public boolean exists() {
		// The name and tooltip return null when there is no user.
		return (this.user != null);
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		if (exists()) {
			return user.getLoginName();
		}
		return null;
	}

	public IPersistableElement getPersistable() {
		// A null persistable means the workbench does not save this input for restoring.
		return null;
	}

	public String getToolTipText() {
		if (exists()) {
			return "The user " + user.getLoginName();
		}
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public String getFactoryId() {
		return null;
	}

	public void saveState(IMemento memento) {

	}

	public User getUser() {
		return user;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof UserEditorInput) {
			UserEditorInput other = (UserEditorInput)obj;
			// Two inputs are equal when their users have the same ID, whatever their other fields.
			if (other.getUser().getID() == getUser().getID()) {
				return true;
			}
		}
		return false;
	}

}
