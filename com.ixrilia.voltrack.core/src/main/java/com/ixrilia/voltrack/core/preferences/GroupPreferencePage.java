/*
 * Preference page that shows the single Group's name, address and contact details in the shared
 * PageGroupInfoUI form. It fills the form from Group.getInstance(), and on OK writes every field
 * back and calls updateGroup. Restore Defaults reloads the stored values instead of clearing the
 * form.
 */
package com.ixrilia.voltrack.core.preferences;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Group;
import com.ixrilia.voltrack.core.setup.PageGroupInfoUI;

import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

public class GroupPreferencePage extends PreferencePage implements
		IWorkbenchPreferencePage {
		
	PageGroupInfoUI ui = null;

	public GroupPreferencePage() {
		super("Group");
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("Configure the group for this copy of Vol-Track");
	}

	public void init(IWorkbench workbench) {
	}

	protected Control createContents(Composite parent) {
		ui = new PageGroupInfoUI(parent, SWT.NONE);
		
		// The form is filled right after it is built, because ui is null before this point.
		setFieldsWithDBData();
		
		return ui;
	}

	protected void performDefaults() {
		// should set fields from db
		setFieldsWithDBData();
		
		super.performDefaults();
	}

	public boolean performOk() {
		// store the values in the DB
		Group g = Group.getInstance();
		
		g.setName(ui.textName.getText());
		g.setAddress(new Address(ui.textAddressLine1.getText(),
				ui.textAddressLine2.getText(),
				ui.textAddressCity.getText(),
				ui.textAddressState.getText(),
				ui.textAddressZip.getText()));
		
		g.setPhone(ui.textContactInfoPhone.getText());
		g.setFax(ui.textContactInfoFax.getText());
		g.setWeb(ui.textContactInfoWeb.getText());
		
		//update in database
		g.updateGroup();
		
		return super.performOk();
	}
	
	private void setFieldsWithDBData()
	{
		// Because ui is null until createContents runs, an earlier call to performDefaults does
		// nothing.
		if (ui == null)
			return;
		
		//get the single group
		Group g = Group.getInstance();
		
		ui.textName.setText(g.getName());
		ui.textAddressLine1.setText(g.getAddress().getAddressLine1());
		ui.textAddressLine2.setText(g.getAddress().getAddressLine2());
		ui.textAddressCity.setText(g.getAddress().getCity());
		ui.textAddressState.setText(g.getAddress().getState());
		ui.textAddressZip.setText(g.getAddress().getZip());
		
		ui.textContactInfoPhone.setText(g.getPhone());
		ui.textContactInfoFax.setText(g.getFax());
		ui.textContactInfoWeb.setText(g.getWeb());
	}
}
