/*
 * A form editor for one user. It builds a GenericDataModel holding the user and a confirm-password
 * value, shows a single UserPageData page over it, and listens to the model so any change marks it
 * dirty. Saving checks the user's encrypted password against the confirm value, and only when they
 * match writes the user back through Users.
 */
package com.ixrilia.voltrack.core.user.ui.editors;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.utilities.GenericDataModel;
import com.ixrilia.voltrack.core.utilities.IModelListener;
import com.ixrilia.voltrack.core.utilities.ModelChangeState;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class UserEditor extends FormEditor implements IModelListener {
	/**
	 * These model keys are shared with UserPageData, which reads the user and rewrites both
	 * entries.
	 */
	public static final String USER_KEY = "UserEditor_User";
	public static final String CONFIRMPASSWORD_KEY = "UserEditor_ConfirmPassword";
	GenericDataModel dataModel = null;
	private boolean dirty = false;
	
	protected FormToolkit createToolkit(Display display) {
		return new FormToolkit(display);
	}
	
	public void dispose() {
		super.dispose();
	}
	
	/**
	 * Returns null for any input that is not a UserEditorInput.
	 */
	public UserEditorInput getEditorInput() {
		if( !(super.getEditorInput() instanceof UserEditorInput) ) {
			return null;
		}
		
		return (UserEditorInput)super.getEditorInput();
	}
	
	protected void addPages() {
		// The model must exist before the part name and the page are set up, since both read the
		// user from it.
		constructModel();
		setPartName(((User)getModel().get(USER_KEY)).getLoginName());
		try {
			addPage(new UserPageData(this));
		}
		catch(PartInitException e) {}
	}
	
	private void constructModel() {
		dataModel = new GenericDataModel();
		final User user = getEditorInput().getUser();
		dataModel.add(USER_KEY, user, false);
		dataModel.add(CONFIRMPASSWORD_KEY, user.getEncryptedPassword(), false);

		dataModel.addModelListener(this);
		
		// The flag is cleared after the entries and the listener are in place, so the editor opens
		// unmodified.
		setDirty(false);
	}
	
	public GenericDataModel getModel() {
		return dataModel;
	}
	
	public void doSave(IProgressMonitor monitor) {
		// Save and Save As share one path. Save As itself is not offered, since isSaveAsAllowed
		// returns false.
		doSaveAs();
	}
	
	public void doSaveAs() {
		User user = (User)dataModel.get(USER_KEY);
		String confirmPassword = dataModel.getString(CONFIRMPASSWORD_KEY);
		// A mismatch shows a message box and returns, leaving the editor dirty and nothing
		// written.
		if( !user.getEncryptedPassword().equals(confirmPassword) ) {
			MessageBox mb = new MessageBox(getEditorSite().getShell());
			mb.setMessage("The password and confirm password fields are not the same.  Please try again before saving");
			mb.open();
			return;
		}
		
		Users.createUserSet().updateUser(user);
		setDirty(false);
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public boolean isDirty() { 
		return dirty;
	}
	
	private void setDirty(boolean value) {
		dirty = value;
		// Firing PROP_DIRTY lets the workbench refresh the save state and the dirty marker.
		firePropertyChange(PROP_DIRTY);
	}
	
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData) {
		// Every model change marks the editor dirty, whatever its kind or values.
		setDirty(true);
	}
}
