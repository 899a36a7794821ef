package com.ixrilia.voltrack.core.data;

public class VolunteerEducation extends AbstractDataType implements IDataType {

	/**
	 * Key order differs from the constructor's parameter order (person, name, type). Index 1 is
	 * PERSONID, 2 is TYPEID and 3 is NAME, and getReplacementArray must follow this order.
	 */
	private static final String[] KeySet = new String[] {"ID", "PERSONID", "TYPEID", "NAME", "MAJORID", "GPA", "NOTES", "YEARCOMPLETE", "DELETEFLAG"};
	
	int id = -1;
	String name = "";
	int personID = -1;
	int typeID = -1;
	int majorID = -1;
	/**
	 * A GPA of -1 is written as "-1.0" by String.valueOf.
	 */
	float gpa = -1f;
	String notes = "";
	String yearComplete = "";
	
	
	/**
	 * There is no deleted parameter; DELETEFLAG is read from the base type's deleted state.
	 */
	public VolunteerEducation(int id, int personID, String name, int typeID, int majorID, float gpa, String notes, String yearComplete)
	{
		this.setID(id);
		this.setPersonID(personID);
		this.setName(name);
		this.setTypeID(typeID);
		this.setMajorID(majorID);
		this.setGPA(gpa);
		this.setNotes(notes);
		this.setYearComplete(yearComplete);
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
	 * @return the personID
	 */
	public int getPersonID() {
		return personID;
	}
	/**
	 * @param personID the personID to set
	 */
	public void setPersonID(int personID) {
		this.personID = personID;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the typeID
	 */
	public int getTypeID() {
		return typeID;
	}
	/**
	 * @param typeID the typeID to set
	 */
	public void setTypeID(int typeID) {
		this.typeID = typeID;
	}
	/**
	 * @return the majorID
	 */
	public int getMajorID() {
		return majorID;
	}
	/**
	 * @param majorID the majorID to set
	 */
	public void setMajorID(int majorID) {
		this.majorID = majorID;
	}
	/**
	 * @return the gpa
	 */
	public float getGPA() {
		return gpa;
	}
	/**
	 * @param gpa the gpa to set
	 */
	public void setGPA(float gpa) {
		this.gpa = gpa;
	}
	
	public String getYearComplete() {
		return yearComplete;
	}

	public void setYearComplete(String yearComplete) {
		this.yearComplete = yearComplete;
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
		replaceSet[1] = String.valueOf(this.getPersonID());  //PersonID
		replaceSet[2] = String.valueOf(this.getTypeID());
		replaceSet[3] = this.getName();
		replaceSet[4] = String.valueOf(this.getMajorID());
		replaceSet[5] = String.valueOf(this.getGPA());
		replaceSet[6] = this.getNotes();
		// String.valueOf turns a null year into the text "null", while a null name or null notes
		// stay null.
		replaceSet[7] = String.valueOf(this.getYearComplete());
		// The deleted state is written as 1 or 0 rather than true or false.
		replaceSet[8] = String.valueOf(this.isDeleted() == true ? 1 : 0);
		return replaceSet;
	}
}
