/*
 * Collects a new volunteer's data through three wizard pages and stores it when Finish is pressed.
 * The pages are built in init and registered in addPages, so init has to run first or null pages
 * would be added. performFinish reads every value from the one lazily created data model. It
 * builds a Volunteer with address, contact and lookup ids, and adds or updates it through the
 * volunteer set. When an account was requested, it then adds a User linked to the stored person
 * id.
 */
package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Role;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.Activator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.IWorkbench;

public class WizardCreateVolunteer extends Wizard implements INewWizard 
{
    PageVolunteerInfo           volunteerInfoPage;
    PageVolunteerInfoDetails    volunteerDetailPage;
    PageVolunteerAccountInfo    volunteerAccountPage;
    
    /**
     * Created on the first call to getDataModel, and read here only through that method, so it is
     * never null where used.
     */
    WizardVolunteerDataModel    dataModel = null;
    
    /** The id of the volunteer an earlier Finish stored before its account failed, else -1. */
    int                         storedPersonID = -1;

    public WizardCreateVolunteer() 
    {    
        super();
        setDefaultPageImageDescriptor(Activator.getImageDescriptor("icons/wizban/volunteer_wizard.gif"));
    }

    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.Wizard#performFinish()
     */
    public boolean performFinish() 
    {   
        
        // The id -1 here is overwritten with storedPersonID before the volunteer is stored.
        Volunteer volunteer = new Volunteer(-1, getDataModel().ssn, getDataModel().firstname, getDataModel().lastname,
                                    getDataModel().email, new Address(getDataModel().addressLine1, getDataModel().addressLine2, 
                                                                      getDataModel().addressCity, 
                                                                      getDataModel().addressState, getDataModel().addressZip));
        
        volunteer.setCellular(getDataModel().cellular);
        volunteer.setPager(getDataModel().pager);
        volunteer.setPhone(getDataModel().phone);
        volunteer.setFax(getDataModel().fax);
        
        // An unset status maps to 0, while unset gender, race and religion below map to -1.
        volunteer.setStatusID(getDataModel().status != null ? getDataModel().status.getID() : 0);
        
        // The flag is passed alongside the date, whose default in the model is 0 while dobSet is
        // false.
        volunteer.setDobSetFlag(getDataModel().dobSet);
        volunteer.setDateOfBirth(getDataModel().dob);
                
        volunteer.setGenderID((getDataModel().gender != null ? getDataModel().gender.getID() : -1));
        volunteer.setRaceID((getDataModel().race != null ? getDataModel().race.getID() : -1));
        volunteer.setReligionID((getDataModel().religion != null ? getDataModel().religion.getID() : -1));
        
        boolean userError = false; //for processing the account creation if it was optioned
        boolean volunteerError = false;

        // perform database and collection updates
        
        //Create volunteer, or update the one an earlier Finish stored, so a retry stores no copy
        volunteer.setID(storedPersonID);
        // A negative storedPersonID means nothing is stored yet, so the volunteer is added;
        // otherwise the same record is updated. The result is kept as the id, and a negative value
        // means failure. For example, a first add returning 42 makes a retry call updateVolunteer
        // with id 42.
        int personID = storedPersonID < 0 ? Volunteers.createVolunteerSet().addVolunteer(volunteer) : Volunteers.createVolunteerSet().updateVolunteer(volunteer);
        storedPersonID = personID;
        // A failed store also skips the account creation below.
        if(personID < 0) {
            volunteerError = true;
        }
        
        //Create its account if needed
        if(getDataModel().createAccount && !volunteerError) {
            //Map role string in data model to a RoleID
        	int roleid = -1;
        	// Role names are matched case-insensitively, and with no break the last match wins. If
        	// nothing matches, roleid stays -1 and is still passed to the User.
        	for(Role role : Roles.createRoleSet().getRoleData().values()) {
        		if(role.getName().equalsIgnoreCase(getDataModel().role)) {
        			roleid = role.getID();
        		}
        	}
        	
        	// personID links the new account to the volunteer just stored.
        	User user = new User(-1, personID, getDataModel().username, getDataModel().password, roleid);
        	user.setPasswordAfterEncrypting(getDataModel().password);
        	
        	// A negative result from addUser counts as failure.
        	if(Users.createUserSet().addUser(user) < 0) {
        		userError = true;
        	}
        }
        
        // Returning false keeps the wizard open; if only the account failed, the volunteer is
        // already stored by then, and the next Finish updates it.
        if(volunteerError || userError)
        {          
            return false;
        }
        else {
            return true;
        }
    }

    /* (non-Javadoc)
     * @see org.eclipse.ui.IWorkbenchWizard#init(org.eclipse.ui.IWorkbench, org.eclipse.jface.viewers.IStructuredSelection)
     */
    public void init(IWorkbench workbench, IStructuredSelection selection) 
    {
        setWindowTitle("Create Volunteer Wizard");
        setNeedsProgressMonitor(true);
        // Each page gets the workbench and selection passed in by the framework; all must exist
        // before addPages runs.
        this.volunteerInfoPage = new PageVolunteerInfo(workbench, selection);
        this.volunteerDetailPage = new PageVolunteerInfoDetails(workbench, selection);
        this.volunteerAccountPage = new PageVolunteerAccountInfo(workbench, selection);
    }
    
    /* (non-Javadoc)
     * @see org.eclipse.jface.wizard.Wizard#addPages()
     */
    @Override
    public void addPages() 
    {
        super.addPages();
        addPage(this.volunteerInfoPage);
        addPage(this.volunteerDetailPage);
        addPage(this.volunteerAccountPage);
    }
    
    public WizardVolunteerDataModel getDataModel()
    {
        if(this.dataModel == null)
            this.dataModel = new WizardVolunteerDataModel();
        
        return this.dataModel;
    }
}
