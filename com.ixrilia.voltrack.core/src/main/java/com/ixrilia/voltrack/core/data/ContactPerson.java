/*
 * Holds one contact person tied to an organization through orgID, and flattens the person and
 * address into 17 strings ordered like KeySet, so getKeySet and getReplacementArray pair index by
 * index. Equality is by ID alone.
 */
package com.ixrilia.voltrack.core.data;

import java.util.Calendar;

public class ContactPerson extends AbstractDataType implements IDataType
{
	// @formatter:off
	private static final String[] KeySet = new String[] 
	{ 
		"ID", 
		"FIRSTNAME",
		"LASTNAME",
		"ADDRESS1", 
		"ADDRESS2", 
		"CITY", 
		"STATE", 
		"ZIP", 		
		"PHONE", 
		"CELLULAR", 
		"PAGER", 
		"FAX", 
		"EMAIL",
		"CREATIONDATETIME",
		"MODIFICATIONDATETIME",
		"DELETEFLAG",
		"ORGID"
	};
	// @formatter:on


	int id = -1;
	/**
	 * Organization this person belongs to; its value goes last in both arrays, after DELETEFLAG,
	 * not beside ID.
	 */
	int orgID = -1;
	String firstname = "";
	String lastname = "";
	String email = "";
	String ssn = "";
	Address address = null;
	String phone = "";
	String cel = "";
	String pager = "";
	String fax = "";

	/**
	 * Sets id directly rather than through setID, and cellular, pager and fax are not parameters,
	 * so they keep empty strings. Timestamps are written straight to the inherited fields from two
	 * separate clock reads.
	 */
	public ContactPerson(int pID, int orgID, String pFirstname, String pLastname, String pEmail, Address pAddress, String pPhone)
	{
		this.id = pID;
		this.setOrganizationID(orgID);
		this.setFirstname(pFirstname);
		this.setLastname(pLastname);
		this.setEmail(pEmail);
		this.setAddress(pAddress);
		this.setPhone(pPhone);

		super.creationDateTime = Calendar.getInstance().getTimeInMillis();
		super.modificationDateTime = Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public boolean equals(Object obj)
	{
		// Two contacts with the same ID are equal even if every other field differs; null or any
		// other type gives false, since instanceof is false for null.
		if (obj instanceof ContactPerson)
		{
			if (((ContactPerson) obj).getID() == this.getID())
				return true;
			else
				return false;
		}
		else
		{
			return false;
		}
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public int getOrganizationID()
	{
		return orgID;
	}

	public void setOrganizationID(int id)
	{
		this.orgID = id;
	}

	public String getFirstname()
	{
		return firstname;
	}

	public void setFirstname(String firstname)
	{
		this.firstname = firstname;
	}

	public String getLastname()
	{
		return lastname;
	}

	public void setLastname(String lastname)
	{
		this.lastname = lastname;
	}

	/**
	 * Joins with a single space, so "Ann" and "Lee" give "Ann Lee"; the last-first form below
	 * gives "Lee, Ann".
	 */
	public String getFullname()
	{
		return this.getFirstname() + " " + this.getLastname();
	}

	public String getFullnameLastFirst()
	{
		return this.getLastname() + ", " + this.getFirstname();
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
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

	public String getPager()
	{
		return pager;
	}

	public void setPager(String pager)
	{
		this.pager = pager;
	}

	public String getCellular()
	{
		return cel;
	}

	public void setCellular(String cel)
	{
		this.cel = cel;
	}

	public String getFax()
	{
		return fax;
	}

	public void setFax(String fax)
	{
		this.fax = fax;
	}

	@Override
	public String[] getKeySet()
	{
		return KeySet;
	}

	@Override
	public String[] getReplacementArray()
	{
		// Indices follow KeySet order, so a new key needs its value at the same index. The address
		// must be non-null, or the ADDRESS1 lookup throws NullPointerException.
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = this.getFirstname();
		replaceSet[2] = this.getLastname();
		replaceSet[3] = this.getAddress().getAddressLine1();
		replaceSet[4] = this.getAddress().getAddressLine2();
		replaceSet[5] = this.getAddress().getCity();
		replaceSet[6] = this.getAddress().getState();
		replaceSet[7] = this.getAddress().getZip();
		replaceSet[8] = this.getPhone();
		replaceSet[9] = this.getCellular();
		replaceSet[10] = this.getPager();
		replaceSet[11] = this.getFax();
		replaceSet[12] = this.getEmail();
		replaceSet[13] = String.valueOf(this.getCreationDateTime());
		replaceSet[14] = String.valueOf(this.getModificationDateTime());
		replaceSet[15] = String.valueOf(this.isDeleted() ? 1 : 0);		
		// ORGID comes after the delete flag at index 16, matching its place at the end of KeySet.
		replaceSet[16] = String.valueOf(this.getOrganizationID());
		return replaceSet;
	}
}
