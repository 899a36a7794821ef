/*
 * Runs the create-user wizard. init builds the single account page, addPages registers it, and the
 * page fills a lazily created data model as the user types. On Finish, the role name is turned
 * into a role ID and a User with an encrypted password is added to the user set.
 */
package com.ixrilia.voltrack.core.user.ui.wizards;

import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.Role;
import com.ixrilia.voltrack.core.data.User;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class WizardCreateUser extends Wizard implements INewWizard
{
	PageUserAccountInfo userAccountPage;
	WizardUserDataModel dataModel = null;
	
	public WizardCreateUser() 
	{
		super();
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core.user","icons/wizban/user_wizard.gif"));
	}
	
	@Override
	public boolean performFinish() 
	{
		// find the id of the role
		int roleid = -1;
		// The name match ignores case; if several roles match, the last one wins, and if none
		// matches, the ID stays -1.
		for(Role r : Roles.createRoleSet().getRoleData().values())
		{
			if(r.getName().equalsIgnoreCase(this.getDataModel().role))
				roleid = r.getID();
		}
		
		// -1 is passed for the ID and the person ID.
		User user = new User(-1, -1, this.getDataModel().username, "", roleid);
		user.setPasswordAfterEncrypting(this.getDataModel().password);
		// Returning false on a negative add result keeps the wizard dialog open.
		if(Users.createUserSet().addUser(user) < 0)
			return false;
		
		return true;
	}
	
	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) 
	{
		setWindowTitle("Create User Wizard");
		setNeedsProgressMonitor(false);
		this.userAccountPage = new PageUserAccountInfo(workbench, selection);
	}
		
	@Override
	public void addPages() 
	{
		super.addPages();
		addPage(this.userAccountPage);
	}

	public WizardUserDataModel getDataModel()
	{
		if(dataModel == null)
			dataModel = new WizardUserDataModel();
		
		return dataModel;
	}
}
