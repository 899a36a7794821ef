/*
 * Named college-major record with the same key and value array pair as the other data types, five
 * entries long.
 */
package com.ixrilia.voltrack.core.data;

public class CollegeMajor extends AbstractDataType implements IDataType
{
	// @formatter:off
	private static final String[] KeySet = new String[] 
	{ 
		"ID", 
		"NAME",
		"CREATIONDATETIME",
		"MODIFICATIONDATETIME",
		"DELETEFLAG"
	};

	protected int id = -1;
	protected String name = "";
	/**
	 * Declared again here, these hide the base class fields of the same names; the timestamp
	 * getters and setters below work on these copies.
	 */
	protected long creationDateTime = -1;
	protected long modificationDateTime = -1;
	boolean deleted = false;

	/**
	 * Timestamps are not set, so both stay -1 until a caller sets them.
	 */
	public CollegeMajor(int pID, String pName)
	{
		this.setID(pID);
		this.setName(pName);
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	
	@Override
	public long getCreationDateTime()
	{
		return this.creationDateTime;
	}

	@Override
	public void setCreationDateTime(long dateTime)
	{
		this.creationDateTime = dateTime;
	}

	@Override
	public long getModificationDateTime()
	{
		return this.modificationDateTime;
	}

	@Override
	public void setModificationDateTime(long dateTime)
	{
		this.modificationDateTime = dateTime;
	}

	@Override
	public String[] getKeySet()
	{
		return KeySet;
	}

	@Override
	public String[] getReplacementArray()
	{
		// Five values in KeySet order; for example, id 4 and name "History", with no timestamps
		// set and not deleted, give "4", "History", "-1", "-1", "0".
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = this.getName();
		replaceSet[2] = String.valueOf(this.getCreationDateTime());
		replaceSet[3] = String.valueOf(this.getModificationDateTime());
		replaceSet[4] = String.valueOf(this.isDeleted() ? 1 : 0);		
		return replaceSet;
	}

}
