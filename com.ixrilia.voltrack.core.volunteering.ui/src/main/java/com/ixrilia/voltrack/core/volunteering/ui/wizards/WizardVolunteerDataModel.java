/*
 * Holds everything the volunteer wizard gathers, and WizardCreateVolunteer reads it field by field
 * when Finish is pressed. Text fields default to empty strings and choice fields to null, so an
 * untouched page gives blank text. Null choices are mapped to default ids by the finisher.
 */
package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import com.ixrilia.voltrack.core.data.Race;
import com.ixrilia.voltrack.core.data.Religion;
import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.Gender;

public class WizardVolunteerDataModel 
{
    protected String        firstname = "";
    protected String        lastname = "";
    protected String        ssn = "";
    protected String        email = "";
    
    protected String        addressLine1 = "";
    protected String        addressLine2 = "";
    protected String        addressCity = "";
    protected String        addressState = "";
    protected String        addressZip = "";
    
    protected String        phone = "";
    protected String        cellular = "";
    protected String        fax = "";
    protected String        pager = "";
    
    /**
     * When true, performFinish also creates a user from username, password and role.
     */
    protected boolean       createAccount = false;
    
    protected Race          race = null;
    protected Religion      religion = null;
    protected VolunteerStatus status = null;
    protected Gender gender = null;
    /**
     * Defaults to 0 with dobSet false, and both values are handed to the volunteer together.
     */
    protected long          dob = 0;
    protected boolean       dobSet = false;
    
    protected String        username = "";
    protected String        password = "";
    /**
     * Matched case-insensitively against stored role names at finish to find the role id.
     */
    protected String        role = "";
    
    @Override
    public String toString()
    {
        // Example: first name Ann, last name Lee and a null status give "Ann Lee{null)".
        return this.firstname + " " + this.lastname + "{" + this.status + ")";
    }
}
