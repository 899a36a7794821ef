package com.ixrilia.voltrack.core.data;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;

import java.util.Calendar;
import java.util.Vector;

/**
 * This is a representation of the group, or the organization of which you are part of.
 */
public class Group extends AbstractDataType implements IDataType
{
	/**
	 * This reads only the row with id 0, the primary group; the index constants below point into
	 * this column order.
	 */
	private static final String GroupSelect0 = 
			"SELECT id, name, address1, address2, city, state, zip, phone, fax, web, creationDateTime, modificationDateTime " +
			"FROM VTOrganization " +
			"WHERE id=0";
		
	/**
	 * Placeholders are filled from KeySet and getReplacementArray. Text values sit inside quotes
	 * and numbers do not, and isgroup is always written as 1.
	 */
	private static final String GroupInsert =
			"INSERT INTO VTOrganization (id, name, address1, address2, city, state, zip, phone, fax, web, isgroup, creationdatetime, modificationdatetime, isdeleted ) " +
			"VALUES ( ${ID}, '${NAME}', '${ADDRESS1}', '${ADDRESS2}', '${CITY}', '${STATE}', '${ZIP}', '${PHONE}', '${FAX}', '${WEB}', 1, ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";
	
	/**
	 * Creation time and the delete flag are not part of the update, so they keep their inserted
	 * values.
	 */
	private static final String GroupUpdate =
			"UPDATE VTOrganization " + 
			"SET name='${NAME}', address1='${ADDRESS1}', address2='${ADDRESS2}', city='${CITY}',state='${STATE}', zip='${ZIP}', phone='${PHONE}', fax='${FAX}', web='${WEB}', modificationdatetime=${MODIFICATIONDATETIME} " +
			"WHERE id=${ID}";
	
	/**
	 * These are column indexes into a row of GroupSelect0. Index 0 holds the id, which is not read
	 * back because every Group has id 0.
	 */
	private static final int NAME = 1;
	private static final int ADDRESS1 = 2;
	private static final int ADDRESS2 = 3;
	private static final int CITY = 4;
	private static final int STATE = 5;
	private static final int ZIP = 6;
	private static final int PHONE = 7;
	private static final int FAX = 8;
	private static final int WEB = 9;
	private static final int CREATIONDATETIME = 10;
	private static final int MODIFICATIONDATETIME = 11;
	
	public static final int PRIMARY_GROUP_IDENTIFIER = 0;
	
	/**
	 * Thirteen keys, matched by index to the thirteen slots of getReplacementArray; reordering one
	 * means reordering the other.
	 */
	private static final String[] KeySet = new String[] { "ID", "NAME", "ADDRESS1", "ADDRESS2", "CITY", "STATE", "ZIP", "PHONE", "FAX", "WEB", "CREATIONDATETIME","MODIFICATIONDATETIME","DELETEFLAG" };
	
	protected int id = PRIMARY_GROUP_IDENTIFIER;
	protected String name = "";
	/**
	 * This is null until set. getReplacementArray reads the address parts, so a Group needs an
	 * address before it is saved.
	 */
	protected Address address = null;
	protected String phone = null;
	protected String fax = null;
	protected String web = null;

	
	/**
	 * Prevent creation without some information.
	 */
	private Group() { }

	/**
	 * To ensure the integrity of the Group object, please use this constructor.
	 */
	private Group(String name, Address address, String phone, String fax, String web)
	{
		// Store all the data...
		this.setName(name);
		this.setAddress(address);
		this.setPhone(phone);
		this.setFax(fax);
		this.setWeb(web);
	}
	
	/**
	 * @return the id
	 */
	public int getID()
	{
		return id;
	}

	/**
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * @return the address
	 */
	public Address getAddress()
	{
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(Address address)
	{
		this.address = address;
	}

	/**
	 * @return the phone
	 */
	public String getPhone()
	{
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	/**
	 * @return the fax
	 */
	public String getFax()
	{
		return fax;
	}

	/**
	 * @param fax the fax to set
	 */
	public void setFax(String fax)
	{
		this.fax = fax;
	}

	/**
	 * @return the web
	 */
	public String getWeb()
	{
		return web;
	}

	/**
	 * @param web the web to set
	 */
	public void setWeb(String web)
	{
		this.web = web;
	}
	
	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.AbstractDataType#isDeleted()
	 */
	@Override
	/**
	 * You cannot delete the group
	 */
	public boolean isDeleted()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.AbstractDataType#setDeleted(boolean)
	 */
	@Override
	/**
	 * You cannot delete the group
	 */
	public void setDeleted(boolean value)
	{
		// No current implementation. 
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getKeySet()
	 */
	@Override
	public String[] getKeySet()
	{
		return KeySet;
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getReplacementArray()
	 */
	@Override
	public String[] getReplacementArray()
	{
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
		
		replaceSet[10] = String.valueOf(this.getCreationDateTime());
		replaceSet[11] = String.valueOf(this.getModificationDateTime());
		// Always 0, since isDeleted always returns false for a group.
		replaceSet[12] = String.valueOf(this.isDeleted() ? 1 : 0);
		
		return replaceSet;
	}
		
	/**
	 * This method will return the Group object associated with this system.
	 * @return the group, or null if it could not be loaded
	 */
	public static Group getInstance()
	{
		Vector<Object[]> groupInfo = AgentCommander.AgentCommander.executeQuery(GroupSelect0);
		
		// The result must hold exactly three entries with the row at index 2; any other size, or a
		// null row, gives null.
		if (groupInfo != null && groupInfo.size() == 3)
		{
			Object[] row = groupInfo.get(2);
			if (row == null)
				return null;
			
			Group g = new Group(
					(String)row[NAME], 
					new Address((String)row[ADDRESS1], (String)row[ADDRESS2], (String)row[CITY], (String)row[STATE], (String)row[ZIP]), 
					(String)row[PHONE], 
					(String)row[FAX], 
					(String)row[WEB]);
			// These columns are cast to Long and unboxed, so a null timestamp throws
			// NullPointerException.
			g.setCreationDateTime((Long)row[CREATIONDATETIME]);
			g.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
			
			return g;
		}
		
		return null;
	}

	/*
	 * This method will create the Group in the database. 
	 * @param name
	 * @param address
	 * @param phone
	 * @param fax
	 * @param web
	 * @return the created group, or null if the insert failed
	 */
	public static Group createGroup(String name, Address address, String phone, String fax, String web)
	{
		Group g = new Group(name, address, phone, fax, web);
		g.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
		g.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		
		String sql = SQLCommandHelpers.getFormattedCommand(GroupInsert, g.getKeySet(), g.getReplacementArray());
		int success = AgentCommander.AgentCommander.executeNonQuery(sql);
		// A row count of zero or less means the insert did not happen, and the caller gets null.
		return success > 0 ? g : null;
	}
	
	/**
	 * This method will update the Group in the database.
	 * @return true if the update affected any row
	 */
	public boolean updateGroup()
	{
		// This is set before the SQL is built, so the new time is what gets written.
		this.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		
		String sql = SQLCommandHelpers.getFormattedCommand(GroupUpdate, this.getKeySet(), this.getReplacementArray());
		int success = AgentCommander.AgentCommander.executeNonQuery(sql);
		return success > 0;
	}
}
