/*
 * The single form page of the user editor. It shows the login name, two masked password fields and
 * a read-only role combo, all bound to the User held in the editor's model. The fields are filled
 * from that user first, and the change listeners are attached afterwards. Each later edit rewrites
 * the user's password and role and the model's confirm-password entry, which marks the editor
 * dirty. The editor's save then compares the user's encrypted password with that entry.
 */
package com.ixrilia.voltrack.core.user.ui.editors;

import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.data.Role;
import com.ixrilia.voltrack.core.data.User;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.HyperlinkGroup;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.forms.widgets.TableWrapData;
import org.eclipse.ui.forms.widgets.TableWrapLayout;

public class UserPageData extends FormPage implements ModifyListener, ISaveablePart {

	protected Label labelLoginName;
	protected Text textPassword;
	protected Text textConfirmPassword;
	protected Combo comboRoles = null;
	protected ComboViewer comboViewer = null;
	
	/**
	 * This is the encrypted password the user had when the page was filled. It is restored
	 * whenever the password field is emptied.
	 */
	private String originalPassword = "";

	class ComboContentProvider implements IStructuredContentProvider {
	  public void inputChanged(Viewer v, Object oldInput, Object newInput) {}
	  public void dispose() {}
	  /**
	   * The parent input is ignored. Roles are fetched again from Roles, and deleted ones are
	   * dropped.
	   */
	  public Object[] getElements(Object parent) {
		  List<Role> roles = new ArrayList<Role>();
		  for (Role role : Roles.createRoleSet().getRoleData().values()) {
			  if (!role.isDeleted()) {
				  roles.add(role);
			  }
		  }
		  
		  return roles.toArray(new Role[0]);
	  }
	}
	
	class ComboLabelProvider extends LabelProvider {
		public String getText(Object element) {
			if(element instanceof Role) {
				return ((Role)element).getName();
			}
			return super.getText(element);
		}
	}
	  
	class SortNumberSorter extends ViewerSorter {
        /**
         * Orders roles by ascending sort number, and equal numbers compare as 0. Both elements are
         * cast to Role.
         */
        public int compare(Viewer viewer, Object e1, Object e2) {
        	if (((Role)e1).getSortNumber() == ((Role)e2).getSortNumber()) return 0;
        	if (((Role)e1).getSortNumber() < ((Role)e2).getSortNumber()) return -1;
        	return 1;
        }
	}
	
	public UserPageData(FormEditor editor) {
		super(editor, "UserPageData", "User Account Information");
	}
	
	protected void createFormContent(IManagedForm managedForm) {
		ScrolledForm form = managedForm.getForm();
		FormToolkit toolkit = managedForm.getToolkit();
		FormColors colors = toolkit.getColors();
		Color groupBackground = colors.getColor(IFormColors.TB_BG);
		Color background = colors.getBackground();
		toolkit.getHyperlinkGroup().setHyperlinkUnderlineMode(HyperlinkGroup.UNDERLINE_HOVER);
		form.setText("User Account Information");
		
		colors.initializeSectionToolBarColors();
		
		form.getForm().setTextBackground(new Color[]{
			background, groupBackground
		}, new int [] {100}, true);
		
		form.getForm().setHeadColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.TB_BORDER));
		form.getForm().setSeparatorVisible(true);
		
		final TableWrapLayout layout = new TableWrapLayout();
		form.getBody().setLayout(layout);
		layout.numColumns = 2;
		
		TableWrapData tableData = null;
		tableData = new TableWrapData();
		tableData.colspan = 2;
		
		
		toolkit.createLabel(form.getBody(), "Login Name:");
		labelLoginName = toolkit.createLabel(form.getBody(), "");
		tableData = new TableWrapData(TableWrapData.FILL_GRAB);
		labelLoginName.setLayoutData(tableData);
		
		toolkit.createLabel(form.getBody(), "Password:");
		textPassword = toolkit.createText(form.getBody(), "");
		tableData = new TableWrapData(TableWrapData.FILL_GRAB);
		textPassword.setLayoutData(tableData);
		textPassword.setEchoChar('*');
		
		toolkit.createLabel(form.getBody(), "Confirm Password:");
		textConfirmPassword = toolkit.createText(form.getBody(), "");
		tableData = new TableWrapData(TableWrapData.FILL_GRAB);
		textConfirmPassword.setLayoutData(tableData);
		textConfirmPassword.setEchoChar('*');
		
		toolkit.createLabel(form.getBody(), "Role:");
		comboViewer = new ComboViewer(form.getBody(), SWT.READ_ONLY | SWT.DROP_DOWN | SWT.SIMPLE);
		
		comboViewer.setLabelProvider(new ComboLabelProvider());
		comboViewer.setContentProvider(new ComboContentProvider());
		comboViewer.setSorter(new SortNumberSorter());
		
		comboRoles = comboViewer.getCombo();
		tableData = new TableWrapData(TableWrapData.FILL_GRAB);
		comboRoles.setLayoutData(tableData);
		
		// Setting the input makes the viewer call ComboContentProvider, so the combo shows the
		// filtered, sorted roles rather than the raw values passed here.
		comboViewer.setInput(Roles.createRoleSet().getRoleData().values());
		
		setContent();
	}

	private void setContent() {
		User user = getUser();
		if (user == null) return;
		
		labelLoginName.setText(getUser().getLoginName());
		// Both password fields start empty, and the stored encrypted password is never shown.
		textPassword.setText("");
		textConfirmPassword.setText("");
		
		originalPassword = getUser().getEncryptedPassword();
		
		int roleid = getUser().getRoleID();
		Role role = Roles.createRoleSet().getRole(roleid);
		if (role != null) {
			// A role ID with no matching role leaves the combo unselected.
			comboViewer.setSelection(new StructuredSelection(role));
		}
		
		// The listeners go on last because the setText calls above raise modify events. Attached
		// earlier, they would run modifyText and mark a freshly opened editor dirty.
		establishChangeListeners();
	}
	
	private void establishChangeListeners() {
		textPassword.addModifyListener(this);
		textConfirmPassword.addModifyListener(this);
		comboRoles.addModifyListener(this);
	}


	
	/**
	 * Returns the same User object the editor holds, so edits here change it in place before any
	 * save.
	 */
	public User getUser() {
		return (User)((UserEditor)getEditor()).getModel().get(UserEditor.USER_KEY);
	}

	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		
	}
	
	/**
	 * Runs for an edit in either password field or the role combo, and rebuilds the password, the
	 * confirm entry and the role from all three widgets.
	 */
	public void modifyText(ModifyEvent e) {
		User user = getUser(); 
		// With a non-empty password, the user's password is set from the typed text and the
		// confirm entry from the encrypted confirm text. Those two values are what the editor's
		// save compares.
		if (textPassword.getText().length() > 0) {
			user.setPasswordAfterEncrypting(textPassword.getText());
			((UserEditor)getEditor()).getModel().add(UserEditor.CONFIRMPASSWORD_KEY, User.encryptPassword(textConfirmPassword.getText()), true);
		}
		else {
			// Emptying the password field puts originalPassword back on the user and into the
			// confirm entry. Saving then keeps the old password and passes the check.
			user.setPassword(originalPassword);
			((UserEditor)getEditor()).getModel().add(UserEditor.CONFIRMPASSWORD_KEY, originalPassword, false);
		}
		
		// The combo's first selected Role is passed as is, and with no selection this is null.
		user.setRoleID((Role)((IStructuredSelection)comboViewer.getSelection()).getFirstElement());
		
		((UserEditor)getEditor()).getModel().add(UserEditor.USER_KEY, user, true);
	}
}
