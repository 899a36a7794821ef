/*
 * Holds one agency's contact details and turns them into two parallel arrays: getKeySet gives
 * fixed key names and getReplacementArray gives the matching string values, so index i of one
 * pairs with index i of the other. Group, shown here too, passes its own such pair with a
 * ${KEY}-style SQL template to SQLCommandHelpers.getFormattedCommand.
 */
package com.ixrilia.voltrack.core.data;

import java.util.Calendar;

public class Agency extends AbstractDataType implements IDataType
{
	// @formatter:off
	private static final String[] KeySet = new String[] 
	{ 
		"ID", 
		"NAME", 
		"ADDRESS1", 
		"ADDRESS2", 
		"CITY", 
		"STATE", 
		"ZIP", 
		"PHONE", 
		"FAX", 
		"WEB", 
		"NOTES",
		"CREATIONDATETIME",
		"MODIFICATIONDATETIME",
		"DELETEFLAG"
	};
	
	protected int id = -1;
	protected String name = "";
	protected Address address = null;
	protected String phone = "";
	protected String fax = "";
	protected String web = "";
	protected String notes = "";
	
	/**
	 * Fax is not a parameter, so it keeps its empty-string default until setFax is called. The two
	 * timestamps come from separate clock reads, so the modification time can trail the creation
	 * time by a millisecond.
	 */
	public Agency(int id, String name, Address address, String phone, String web, String notes)
	{
		this.setID(id);
		this.setName(name);
		this.setAddress(address);
		this.setPhone(phone);
		this.setWeb(web);
		this.setNotes(notes);
		super.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
		super.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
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

	public Address getAddress()
	{
		return address;
	}

	public void setAddress(Address address)
	{
		this.address = address;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	public String getWeb()
	{
		return web;
	}

	public void setWeb(String web)
	{
		this.web = web;
	}

	public String getNotes()
	{
		return notes;
	}

	public void setNotes(String notes)
	{
		this.notes = notes;
	}

	@Override
	public String[] getKeySet()
	{
		return KeySet;
	}

	@Override
	public String[] getReplacementArray()
	{
		// Indices must follow KeySet order, so a new key needs its value at the same index. The
		// address must be non-null, otherwise the ADDRESS1 lookup throws NullPointerException.
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());		
		replaceSet[1] = this.getName();
		replaceSet[2] = this.getAddress().getAddressLine1();
		replaceSet[3] = this.getAddress().getAddressLine2();
		replaceSet[4] = this.getAddress().getCity();
		replaceSet[5] = this.getAddress().getState();
		replaceSet[6] = this.getAddress().getZip();
		replaceSet[7] = this.getPhone();
		replaceSet[8] = this.getFax();
		replaceSet[9] = this.getWeb();
		replaceSet[10] = this.getNotes();
		replaceSet[11] = String.valueOf(this.getCreationDateTime());
		replaceSet[12] = String.valueOf(this.getModificationDateTime());
		// The delete flag is written as "1" or "0" rather than true or false.
		replaceSet[13] = String.valueOf(this.isDeleted() ? 1 : 0);		
		return replaceSet;
	}
}
