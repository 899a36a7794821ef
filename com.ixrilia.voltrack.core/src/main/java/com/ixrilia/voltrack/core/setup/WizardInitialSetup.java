/*
 * Singleton wizard that collects group details, an admin account and registration data on three
 * pages shown in that order, then creates the group on finish. init must run before addPages,
 * because init constructs the pages that addPages registers. performFinish saves the registration
 * first; only if that succeeds does it save the admin account and build the group from the shared
 * model returned by getDataModel.
 */
package com.ixrilia.voltrack.core.setup;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Group;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class WizardInitialSetup extends Wizard implements INewWizard {
	/**
	 * Created when the class loads; the private constructor keeps this the only instance.
	 */
	static WizardInitialSetup initialSetupWizard = new WizardInitialSetup();

	PageGroupInfo groupInfoPage;

	PageAdminAccount adminAccountPage;

	PageRegistrationInfo regInfoPage;
	
	WizardInitialSetupDataModel dataModel = null;

	public static WizardInitialSetup getInstance() {
		return initialSetupWizard;
	}
	
	private WizardInitialSetup()
	{
		
	}

	public boolean performFinish() {
		boolean status = regInfoPage.save();
		if(status)
		{
			status = adminAccountPage.save();
			// Runs after adminAccountPage.save whatever that save returned, and the method returns
			// that save's result.
			Group.createGroup(
					this.getDataModel().name,
					new Address(this.getDataModel().addressLine1,
							this.getDataModel().addressLine2,
							this.getDataModel().addressCity,
							this.getDataModel().addressState,
							this.getDataModel().addressZip), 
					this.getDataModel().phone,
					this.getDataModel().fax,
					this.getDataModel().web
					);			
		}
		return status;
	}

	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.setWindowTitle("Create Group Wizard");
		this.setDefaultPageImageDescriptor(Activator
				.getImageDescriptor("icons/wizban/setup_wiz.gif"));
		this.setNeedsProgressMonitor(false);
		groupInfoPage = new PageGroupInfo(workbench, selection);
		adminAccountPage = new PageAdminAccount(workbench, selection);
		regInfoPage = new PageRegistrationInfo(workbench, selection);
	}

	public void createPageControls(Composite pageContainer)
	{
		super.createPageControls(pageContainer);
		// Centres a 550x550 shell: on a 1280x1024 display, xDiff is 730 and yDiff is 474, which
		// places the shell at (365, 237); a display smaller than 550 gives a negative offset.
		Point size = new Point(550, 550);
		pageContainer.getShell().setSize(size);
		Rectangle displayBounds = pageContainer.getShell().getDisplay().getBounds();
		int xDiff = displayBounds.width - size.x;
		int yDiff = displayBounds.height - size.y;
		pageContainer.getShell().setLocation(new Point(xDiff/2, yDiff/2));
	}
	
	public void addPages() {
		super.addPages();
		addPage(groupInfoPage);
		addPage(adminAccountPage);
		addPage(regInfoPage);
	}
	
	public WizardInitialSetupDataModel getDataModel()
	{
		// Created lazily, so every caller shares one model instance.
		if(dataModel == null)
			dataModel = new WizardInitialSetupDataModel();
		return dataModel;
	}

}
