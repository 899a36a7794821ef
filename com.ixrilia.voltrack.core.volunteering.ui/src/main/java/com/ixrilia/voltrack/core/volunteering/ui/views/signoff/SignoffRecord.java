package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

/**
 * keeps track of a row in the signoff table, volunteer id/name/hours for signoff.
 * 
 */
public class SignoffRecord
{
  /** the id of the volunteering record */
  int id = -1;
  /** the agency name associated with the volunteer record */
  String agencyName = "";
  /** the volunteer's first name */
  String firstname = "";
  /** the volunteer's last name */
  String lastname = "";
  /** the number of minutes the volunteer worked. */
  int minutes = 0;
  /** the date the volunteering record was for */
  long dateTime = 0;
  /** has the volunteer hours been approved */
  boolean approve = false;
  
  /**
   * constructor, sets all values and starts out not approved.
   */
  public SignoffRecord(int id, String agencyName, String first, String last, int minutes, long dateTime)
  {
    super();
    this.id = id;
    this.agencyName = agencyName;
    this.firstname = first;
    this.lastname = last;
    this.minutes = minutes;
    this.dateTime = dateTime;
    // Every row starts unchecked; approval is only set through the checkbox.
    this.approve = false;
  }
  
  /**
   * returns volunteering record id.
   * @return <code>int</code>
   */
  public int getId()
  {
    // Primary key of the volunteering row, used by the approval update.
    return id;
  }

  /**
   * returns the agency name associated with the volunteer record
   * @return <code>String</code>
   */
  public String getAgencyName()
  {
    return agencyName;
  }
  
  /**
   * assign the agency name 
   * @param agencyName <code>String</code>
   */
  public void setAgencyName(String agencyName)
  {
    this.agencyName = agencyName;
  }
  
  /**
   * returns full name as last, first
   * @return <code>String</code>
   */
  public String getFullName()
  {
    // Produces "Last, First"; a null part prints as "null".
    return getLastname() + ", " + getFirstname();
  }

  /**
   * returns the volunteer's first name
   * @return <code>String</code>
   */
  public String getFirstname()
  {
    return firstname;
  }

  /**
   * assigns the volunteer's first name
   * @param firstname <code>String</code>
   */  
  public void setFirstname(String firstname)
  {
    this.firstname = firstname;
  }
  
  /**
   * returns the volunteer's last name
   * @return <code>String</code>
   */
  public String getLastname()
  {
    return lastname;
  }

  /**
   * assigns the volunteer's last name
   * @param lastname <code>String</code>
   */
  public void setLastname(String lastname)
  {
    this.lastname = lastname;
  }

  /**
   * returns the minutes of volunteering
   * @return <code>int</code>
   */
  public int getMinutes()
  {
    // Callers format it as a duration.
    return minutes;
  }

  /**
   * assigns the minuts of volunteering
   * @param minutes <code>int</code>
   */
  public void setMinutes(int minutes)
  {
    this.minutes = minutes;
  }

  /**
   * returns the date associated with the volunteer record.
   * @return <code>long</code>
   */
  public long getDateTime()
  {
    return dateTime;
  }

  /**
   * assigns the date associated to the volunteer record.
   * @param dateTime <code>long</code> date with no time included.
   */
  public void setDateTime(long dateTime)
  {
    this.dateTime = dateTime;
  }

  /**
   * return whether this volunteer hour record is approved or not.
   * @return <code>boolean</code>
   */
  public boolean isApprove()
  {
    return approve;
  }

  /**
   * assign approval status to record.
   * @param approve <code>boolean</code>
   */
  public void setApprove(boolean approve)
  {
    this.approve = approve;
  }  
}
