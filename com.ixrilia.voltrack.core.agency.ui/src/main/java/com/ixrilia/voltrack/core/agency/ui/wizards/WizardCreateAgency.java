package com.ixrilia.voltrack.core.agency.ui.wizards;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.ContactPeople;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.ContactPerson;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Wizard that creates a new agency together with its contact person.
 */

public class WizardCreateAgency extends Wizard implements INewWizard {

	// Wizard pages
	PageAgencyInfo	agencyInfoPage;
	PageAgencyContactPerson agencyContactPersonPage;

	// The wizard data model.  Keeps track of *all* our data.  Lazily instantiated.
	WizardAgencyDataModel dataModel = null;
	
	// Constructor.  Sets up the top of the wizard (and nothing else).
	public WizardCreateAgency() {

		// Define the default page image here.
		setDefaultPageImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				"com.ixrilia.voltrack.core.agency.ui", "icons/wizban/agency_wizard.gif"));
	}

	/**
	 * This method is called when 'Finish' button is pressed in the wizard. It saves the agency and its contact
	 * person and reports whether both were saved.
	 */
	public boolean performFinish() {
		
		// Create and save the Agency
		Agency agency = new Agency(-1, getDataModel().name,
				new Address(getDataModel().addressLine1,
							getDataModel().addressLine2, 
							getDataModel().addressCity, 
							getDataModel().addressState,
							getDataModel().addressZip),
				getDataModel().phone,
				getDataModel().web, 
				getDataModel().notes);
				// The fax is set after construction because it is not a constructor argument of
				// Agency.
				agency.setFax(getDataModel().fax);
		// A negative ID means the agency was not saved; the -1 passed above is the ID of an agency
		// that does not yet exist.
		int agencyID =  Agencies.createAgencySet().addAgency(agency);
		
		// Create and save the contact person if the agency was saved
		int contactPersonID = -1;
		// The contact person needs a real agency ID, so it is created only once the agency save
		// has returned one.
		if (agencyID >= 0) {
			// The contact person starts with the agency's address, since the wizard collects no
			// separate address for them.
			ContactPerson person = new ContactPerson(-1, agencyID,   
					getDataModel().contactPersonFirstName, 
					getDataModel().contactPersonLastName, 
					getDataModel().contactPersonEmail, 
					agency.getAddress(), // Default
					getDataModel().contactPersonPhone);
			person.setFax(getDataModel().contactPersonFax);
			person.setCellular(getDataModel().contactPersonCel);
			person.setPager(getDataModel().contactPersonPager);
			contactPersonID = ContactPeople.createContactPersonSet().addContactPerson(person);
		}
		
		// Finish succeeds only when both saves return non-negative IDs; a saved agency with a
		// failed contact person still reports false.
		return agencyID >= 0 && contactPersonID >= 0;

	}

	/**
	 * Sets up the wizard and creates its pages from the workbench and selection.
	 * 
	 * @see IWorkbenchWizard#init(IWorkbench, IStructuredSelection)
	 */
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.setWindowTitle("Create Agency Wizard");
		this.setNeedsProgressMonitor(false);
		// Pages are built here and not in the constructor because they need the workbench and
		// selection; addPages must run after init or it adds null pages.
		agencyInfoPage = new PageAgencyInfo(workbench, selection);
		agencyContactPersonPage = new PageAgencyContactPerson(workbench, selection);
	}

	@Override
	public void addPages() {

		super.addPages();
		addPage(agencyInfoPage);
		addPage(agencyContactPersonPage);

	}

	/**
	 * Lazy getter for the data model
	 * 
	 * @return the wizard's data model
	 */
	public WizardAgencyDataModel getDataModel() {

		// Created on first use so every page and performFinish share one model instance.
		if (dataModel == null) {
			dataModel = new WizardAgencyDataModel();
		}
		
		return dataModel;
	}

}
