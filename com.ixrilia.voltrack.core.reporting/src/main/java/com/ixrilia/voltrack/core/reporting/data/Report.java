package com.ixrilia.voltrack.core.reporting.data;

import com.ixrilia.voltrack.core.data.AbstractDataType;
import com.ixrilia.voltrack.core.data.IDataType;

import java.util.Hashtable;

public class Report  
extends AbstractDataType 
implements IDataType
{
	/**
	 * The order of these keys matches the slot order filled in getReplacementArray; the two must
	 * change together.
	 */
	private static final String[] KeySet = { "ID", "DISPLAYNAME", 
											 "FILENAME", "DESCRIPTION" };
	protected int id = -1;
	protected String displayName = "";
	protected String fileName = "";
	protected String description = "";
	
	/**
	 * Stays null until setParameters is called; callers must handle a report with no parameter
	 * table.
	 */
	protected Hashtable<String,ReportParameter> parameters = null;

	/**
	 * Constructor
	 * @param id
	 * @param displayName
	 * @param fileName
	 * @param description
	 */
	public Report(int id, String displayName, String fileName, 
				  String description)
	{
		// The base class sets the creation and modification times the tests check as non-null.
		super();

		// Setup Report
		setID(id);
		setDisplayName(displayName);
		setFileName(fileName);
		setDescription(description);
	}
	
	/**
	 * Returns the ID
	 * @return
	 */
	public int getID() {
		return id;
	}
	
	/**
	 * Sets the ID
	 * @param id
	 */
	public void setID(int id) {
		this.id = id;
	}
	
	/**
	 * Returns the display name
	 * @return
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * Sets the display name
	 * @param value
	 */
	public void setDisplayName(String value) {
		this.displayName = value;
	}

	/**
	 * Returns the file name
	 * @return
	 */
	public String getFileName() {
		return fileName;
	}

	/**
	 * Sets the file name
	 * @param value
	 */
	public void setFileName(String value) {
		this.fileName = value;
	}

	/**
	 * Returns the description
	 * @return
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Sets the description
	 * @param value
	 */
	public void setDescription(String value) {
		this.description = value;
	}
	
	/**
	 * Getter for parameters
	 * @return Hashtable
	 */
	public Hashtable<String,ReportParameter> getParameters() {
		return parameters;
	}

	/**
	 * Setter for parameters
	 * @return void
	 */
	public void setParameters(Hashtable<String,ReportParameter> value) {
		// The table is stored by reference, so later changes by the caller show through
		// getParameters.
		this.parameters = value;
	}

	/**
	 * Report is never deleted, do nothing.
	 */
	public void setDeleted(boolean value) {
		
	}

	/**
	 * @return String[]
	 */
	public String[] getKeySet() {
		return KeySet;
	}

	/**
	 * @return String[]
	 */
	public String[] getReplacementArray() {
		// Sized from KeySet but filled by fixed index, so a fifth key would leave its slot null.
		// An ID of 7 becomes "7".
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(getID());
		replaceSet[1] = getDisplayName();
		replaceSet[2] = getFileName();
		replaceSet[3] = getDescription();
		
		return replaceSet;
	}

}
