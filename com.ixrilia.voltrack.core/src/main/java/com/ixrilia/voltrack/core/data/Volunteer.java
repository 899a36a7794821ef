package com.ixrilia.voltrack.core.data;

import java.util.Calendar;
import java.util.List;
import java.util.Vector;

public class Volunteer extends AbstractDataType implements IDataType {

	
	/**
	 * Key order must match the indexes in getReplacementArray, which fills one value per key by
	 * position; a new key needs a matching slot there.
	 */
	private static final String[] KeySet = new String[] {"ID", "SSN", "FIRSTNAME", "MIDDLENAME", "LASTNAME", "ADDRESS1", "ADDRESS2", "CITY", "STATE", "ZIP", "PHONE", "CELLULAR", "PAGER", "FAX", "EMAIL", "DATEOFBIRTH", "DOBSETFLAG", "GENDERID", "RACEID", "RELIGIONID", "STATUSID", "IMAGEPATH", "NOTES", "CREATIONDATETIME", "MODIFICATIONDATETIME", "DELETEFLAG"};
	
	/**
	 * -1 means no database id yet; getUniqueID then falls back to the creation time.
	 */
	int id = -1;
	String firstname = "";
	String middlename = "";
	String lastname = "";
	String email = "";
	String ssn = "";
	Address address = null;
	String phone = "";
	String cel = "";
	String pager = "";
	String fax = "";
	
	/**
	 * Date of birth defaults to 0, so dobSetFlag is what tells an unset date from a real one.
	 * setDateOfBirth never changes the flag.
	 */
	long dob = 0L;
	boolean dobSetFlag = false;
	
	/**
	 * -1 means no race, religion, gender or status is linked; the Race and Religion setters reset
	 * to -1 on null.
	 */
	int raceID = -1;
	int religionID = -1;
	int genderID = -1;
	int statusID = -1;
	VolunteerStatus status = null;
	String imagePath = "";
	
	String notes = "";
	
	/**
	 * add and remove check contains first, so these lists hold no duplicates as judged by the
	 * element's equals.
	 */
	List<VolunteerInterest> interests = new Vector<VolunteerInterest>();
	List<VolunteerSkill> skillSet = new Vector<VolunteerSkill>();
	List<VolunteerEducation> educationList = new Vector<VolunteerEducation>();
	
	
	public Volunteer(int id, String ssn, String firstname, String lastname, String email, Address address) {
		this.setID(id);
		this.setSocialSecurityNumber(ssn);
		this.setFirstname(firstname);
		this.setLastname(lastname);
		this.setEmail(email);
		this.setAddress(address);
		// The creation time is stamped here, and getUniqueID uses it as identity while the id is
		// -1.
		this.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
	}

	
	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setID(int id) {
		this.id = id;
	}
	
	

	/**
	 * @return the ssn
	 */
	public String getSocialSecurityNumber() {
		return ssn;
	}

	/**
	 * @param ssn the ssn to set
	 */
	public void setSocialSecurityNumber(String ssn) {
		this.ssn = ssn;
	}

	/**
	 * @return the firstname
	 */
	public String getFirstname() {
		return firstname;
	}

	/**
	 * @param firstname the firstname to set
	 */
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	/**
	 * @return the middlename
	 */
	public String getMiddlename() {
		return middlename;
	}

	/**
	 * @param middlename the middlename to set
	 */
	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	/**
	 * @return the lastname
	 */
	public String getLastname() {
		return lastname;
	}

	/**
	 * @param lastname the lastname to set
	 */
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	
	/**
	 * Returns a String which contains the firstname and lastname concatenated
	 */
	public String getFullname()
	{
		return (getFirstname() + " " + getLastname());
	}
	
	/**
	 * Returns a String which contains the firstname, middlename, and lastname concatenated
	 */
	public String getFullnameWithMiddle()
	{
		// The middle name and its space are left out when empty: "Ann", "", "Lee" gives "Ann Lee",
		// and middle "B" gives "Ann B Lee". Throws NullPointerException if the middle name was set
		// to null.
		return (getFirstname() + " " + (getMiddlename().length() < 1 ? "" : getMiddlename() + " ") + getLastname());
	}
	
	/**
	 * Returns a String which contains the lastname and firstname concatenated
	 */
	public String getFullnameLastFirst()
	{
		return (getLastname() + ", " + getFirstname());
	}

	/**
	 * Returns a String which contains the lastname, firstname, and middlename concatenated
	 */
	public String getFullnameLastFirstWithMiddle()
	{
		// An empty middle name adds nothing, so "Lee, Ann" becomes "Lee, Ann B" only when the
		// middle name is "B".
		return (getLastname() + ", " + getFirstname() + (getMiddlename().length() > 0 ? " " + getMiddlename() : ""));
	}
	
	
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the address
	 */
	public Address getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(Address address) {
		this.address = address;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * @return the pager
	 */
	public String getPager() {
		return pager;
	}

	/**
	 * @param pager the pager to set
	 */
	public void setPager(String pager) {
		this.pager = pager;
	}

	/**
	 * @return the cel
	 */
	public String getCellular() {
		return cel;
	}

	/**
	 * @param cel the cel to set
	 */
	public void setCellular(String cel) {
		this.cel = cel;
	}

	/**
	 * @return the fax
	 */
	public String getFax() {
		return fax;
	}

	/**
	 * @param fax the fax to set
	 */
	public void setFax(String fax) {
		this.fax = fax;
	}

	/**
	 * @return the genderID
	 */
	public int getGenderID() {
		return genderID;
	}

	/**
	 * @param genderID the genderID to set
	 */
	public void setGenderID(int genderID) {
		this.genderID = genderID;
	}
	
	public int getStatusID() {
		return statusID;
	}
	
	public void setStatusID(int statusID) {
		this.statusID = statusID;
	}
	
	/**
	 * @return the status
	 */
	public VolunteerStatus getStatus() {
		return status;
	}

	/**
	 * @param status the status to set
	 */
	public void setStatus(VolunteerStatus status) {
		this.status = status;
		// A null status clears the object but leaves statusID at its old value.
		if(status != null)
			this.statusID = status.getID();
	}
	
	/**
	 * @return the religionID
	 */
	public int getReligionID() {
		return religionID;
	}

	/**
	 * @param religionID the religionID to set
	 */
	public void setReligionID(int religionID) {
		this.religionID = religionID;
	}

	/**
	 * Accepts a Religion object and links with it based on the Religion ID
	 * @param religion
	 */
	public void setReligionID(Religion religion)
	{
		if(religion == null)
		{
			this.religionID = -1;
			return;
		}
		religionID = religion.getID();
	}
	
	/**
	 * @return the raceID
	 */
	public int getRaceID() {
		return raceID;
	}

	/**
	 * @param raceID the raceID to set
	 */
	public void setRaceID(int raceID) {
		this.raceID = raceID;
	}

	/**
	 * Accepts a Race object and links with it based on the Race ID
	 * @param race
	 */
	public void setRaceID(Race race)
	{
		if(race == null)
		{
			this.raceID = -1;
			return;
		}
		raceID = race.getID();
	}
	
	/**
	 * @return the imagePath
	 */
	public String getImagePath() {
		return imagePath;
	}

	/**
	 * @param imagePath the imagePath to set
	 */
	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	/**
	 * @return the notes
	 */
	public String getNotes() {
		return notes;
	}

	/**
	 * @param notes the notes to set
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * @return the dob
	 */
	public long getDateOfBirth() {
		return dob;
	}

	/**
	 * @param dob the dob to set
	 */
	public void setDateOfBirth(long dob) {
		this.dob = dob;
	}

	/**
	 * @return the dobSetFlag
	 */
	public boolean isDobSet() {
		return dobSetFlag;
	}

	/**
	 * @param dobSetFlag the dobSetFlag to set
	 */
	public void setDobSetFlag(boolean dobSetFlag) {
		this.dobSetFlag = dobSetFlag;
	}

	/**
	 * @return the interests
	 */
	public List<VolunteerInterest> getInterests() {
		return interests;
	}
	
	/**
	 * Keeps the given list itself, so later add and remove calls change the caller's list.
	 */
	public void setInterestList(List<VolunteerInterest> interests)
	{
		this.interests = interests;
	}
	
	/**
	 * Adds an interest as long as it isn't already in the list
	 * @param interest
	 */
	public void addInterest(VolunteerInterest interest)
	{
		if(!interests.contains(interest))
			interests.add(interest);
	}
	
	/**
	 * Remove an interest from the list IF it is already included
	 * @param interest
	 */
	public void removeInterest(VolunteerInterest interest)
	{
		if(interests.contains(interest))
			interests.remove(interest);
	}

	/**
	 * @return the skillSet
	 */
	public List<VolunteerSkill> getSkillSet() {
		return skillSet;
	}

	/**
	 * Keeps the given list itself, so later add and remove calls change the caller's list.
	 */
	public void setSkillSetList(List<VolunteerSkill> skillSet)
	{
		this.skillSet = skillSet;
	}
	
	/**
	 * Adds a skill to the list, assuming it isn't already in the list
	 * @param skill
	 */
	public void addSkill(VolunteerSkill skill)
	{
		if(!skillSet.contains(skill))
			skillSet.add(skill);
	}
	
	/**
	 * Removes a skill from the list if it exists there
	 * @param skill
	 */
	public void removeSkill(VolunteerSkill skill)
	{
		if(skillSet.contains(skill))
			skillSet.remove(skill);
	}
	
	
	/**
	 * @return the educationList
	 */
	public List<VolunteerEducation> getEducation() {
		return educationList;
	}

	/**
	 * @param educationList the educationList to set
	 */
	public void setEducationList(List<VolunteerEducation> educationList) {
		this.educationList = educationList;
	}
	
	/**
	 * Adds an Education object to the list, assuming it isn't already in the list
	 * @param edu
	 */
	public void addEducation(VolunteerEducation edu)
	{
		if(!educationList.contains(edu))
			educationList.add(edu);
	}
	
	/**
	 * Removes an Eduction object from the list if it exists there
	 * @param edu
	 */
	public void removeEducation(VolunteerEducation edu)
	{
		if(educationList.contains(edu))
			educationList.remove(edu);
	}
	
	/**
	 * Returns a long to use as the ID of this object for comparison purposes.<br/>
	 * If the ID field is set (that is, it is > -1), it returns the ID.<br/>
	 * If the ID field is not set (that is, it is <= -1), it returns the creationDateTime
	 */
	private long getUniqueID()
	{
		// A saved volunteer with id 42 gives 42; an unsaved one with id -1 gives its creation time
		// in milliseconds.
		if(this.getID() > -1)
			return this.getID();
		else
			return this.getCreationDateTime();
	
	}
	
	
	/* (non-Javadoc)
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof Volunteer)
		{
			Volunteer other = (Volunteer)obj;
			// Both sides use getUniqueID, so saved volunteers match by id and unsaved ones by
			// creation time.
			if(getUniqueID() == other.getUniqueID())
				return true;
		}
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		// Hashes the same value equals compares, so equal volunteers share a hash.
		return Long.hashCode(getUniqueID());
	}
	
	
	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getKeySet()
	 */
	@Override
	public String[] getKeySet() {
		return KeySet;
	}
	
	
	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getReplacementArray()
	 */
	@Override
	public String[] getReplacementArray() {
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = this.getSocialSecurityNumber();
		replaceSet[2] = this.getFirstname();
		replaceSet[3] = this.getMiddlename();
		replaceSet[4] = this.getLastname();
		// Throws NullPointerException if no address is set, because the address fields are read
		// directly.
		replaceSet[5] = this.getAddress().getAddressLine1();
		replaceSet[6] = this.getAddress().getAddressLine2();
		replaceSet[7] = this.getAddress().getCity();
		replaceSet[8] = this.getAddress().getState();
		replaceSet[9] = this.getAddress().getZip();
		replaceSet[10] = this.getPhone();
		replaceSet[11] = this.getCellular();
		replaceSet[12] = this.getPager();
		replaceSet[13] = this.getFax();
		replaceSet[14] = this.getEmail(); 
		replaceSet[15] = String.valueOf(this.getDateOfBirth());
		// Booleans are written as 1 or 0.
		replaceSet[16] = String.valueOf(this.isDobSet() == true ? 1 : 0);
		replaceSet[17] = String.valueOf(this.getGenderID());
		replaceSet[18] = String.valueOf(this.getRaceID());
		replaceSet[19] = String.valueOf(this.getReligionID());
		replaceSet[20] = String.valueOf(this.getStatusID());
		// String.valueOf turns a null image path into the text "null", while null notes below stay
		// null.
		replaceSet[21] = String.valueOf(this.getImagePath());
		replaceSet[22] = this.getNotes();
		replaceSet[23] = String.valueOf(this.getCreationDateTime());
		replaceSet[24] = String.valueOf(this.getModificationDateTime());
		replaceSet[25] = String.valueOf(this.isDeleted() == true ? 1 : 0);
		return replaceSet;
	}

	

}
