/*
 * Shared base for the data records: it holds the creation and modification timestamps, as epoch
 * milliseconds with -1 meaning unset, and the soft-delete flag. It leaves the ID, the key names
 * and their string values to subclasses.
 */
package com.ixrilia.voltrack.core.data;

public abstract class AbstractDataType implements IDataType
{
	protected long creationDateTime = -1;
	protected long modificationDateTime = -1;
	/**
	 * Package-private, so subclasses outside this package can reach it only through isDeleted and
	 * setDeleted.
	 */
	boolean deleted = false;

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
	public boolean isDeleted()
	{
		return this.deleted;
	}

	@Override
	public void setDeleted(boolean value)
	{
		this.deleted = value;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrilia.voltrack.core.data.IDataType#getKeySet()
	 */
	@Override
	public abstract String[] getKeySet();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ixrilia.voltrack.core.data.IDataType#getReplacementArray()
	 */
	@Override
	public abstract String[] getReplacementArray();

}
