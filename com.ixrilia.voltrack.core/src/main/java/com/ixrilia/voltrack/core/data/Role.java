/*
 * Named permission role with a sort number and four flags for read, create, modify and delete,
 * flattened into eleven strings ordered like KeySet. Timestamps are not set by the constructor and
 * stay -1.
 */
package com.ixrilia.voltrack.core.data;

public class Role extends AbstractDataType implements IDataType
{
	// @formatter:off
	private static final String[] KeySet = new String[] 
	{ 
		"ID", 
		"SORTNUMBER", 
		"PERSONID", 
		"NAME", 
		"READ", 
		"MODIFY", 
		"DELETE", 
		"CREATE", 
		"CREATIONDATETIME",
		"MODIFICATIONDATETIME",
		"DELETEFLAG"
	};
	
	protected int  id = -1;
	protected int sortNumber = 0;
	protected String name = "";
	protected boolean read = false;
	protected boolean create = false;
	protected boolean modify = false;
	protected boolean delete = false;
			
	/**
	 * Parameters come in read, create, modify, delete order, which differs from KeySet's READ,
	 * MODIFY, DELETE, CREATE. Each setter stores its flag independently, so the order of the calls
	 * here has no effect.
	 */
	public Role(int id, int pSortNum, String pName, boolean pRead, boolean pCreate, boolean pModify, boolean pDelete)
	{
		this.setID(id);
		this.setSortNumber(pSortNum);
		this.setName(pName);
		this.setRead(pRead);
		this.setCreate(pCreate);
		this.setDelete(pDelete);
		this.setModify(pModify);
	}

	public int getID()
	{
		return id;
	}

	public void setID(int id)
	{
		this.id = id;
	}

	public int getSortNumber()
	{
		return sortNumber;
	}

	public void setSortNumber(int sortNum)
	{
		this.sortNumber = sortNum;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public boolean canRead()
	{
		return read;
	}

	public void setRead(boolean read)
	{
		this.read = read;
	}

	public boolean canCreate()
	{
		return create;
	}

	public void setCreate(boolean create)
	{
		this.create = create;
	}

	public boolean canModify()
	{
		return modify;
	}

	public void setModify(boolean modify)
	{
		this.modify = modify;
	}

	public boolean canDelete()
	{
		return delete;
	}

	public void setDelete(boolean delete)
	{
		this.delete = delete;
	}

	@Override
	public String[] getKeySet()
	{
		return KeySet;
	}

	@Override
	public String[] getReplacementArray()
	{
		String[] replaceSet = new String[KeySet.length];
		
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = String.valueOf(this.getSortNumber());
		// PERSONID is always written as "-1", since the role holds no person field.
		replaceSet[2] = String.valueOf(-1);
		replaceSet[3] = this.getName();
		// Flags follow KeySet order, not constructor order; for example, a role built with read
		// true, create false, modify true, delete false gives "1", "1", "0", "0" at indices 4 to
		// 7.
		replaceSet[4] = String.valueOf(this.canRead() ? 1 : 0);
		replaceSet[5] = String.valueOf(this.canModify() ? 1 : 0);
		replaceSet[6] = String.valueOf(this.canDelete() ? 1 : 0);
		replaceSet[7] = String.valueOf(this.canCreate() ? 1 : 0);
		replaceSet[8] = String.valueOf(this.getCreationDateTime());
		replaceSet[9] = String.valueOf(this.getModificationDateTime());
		replaceSet[10] = String.valueOf(this.isDeleted() ? 1 : 0);
		
		return replaceSet;
	}
}
