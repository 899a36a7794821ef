package com.ixrilia.voltrack.core.data;

/**
 * An item of a list a volunteer's record picks from (status, interest, skill, education type),
 * stored by id and name. Two items of the same kind are equal when their ids match, or, when
 * either has not been saved yet (id -1), when their names match.
 */
public abstract class NamedDataType extends AbstractDataType implements IDataType {
	/**
	 * The order matches getReplacementArray: id, name, then the delete flag as 1 or 0.
	 */
	private static final String[] KeySet = new String[] { "ID", "NAME", "DELETEFLAG" };

	protected int id = -1;
	protected String name = "";

	public NamedDataType(int pId, String pName) {
		this.setID(pId);
		this.setName(pName);
	}

	public int getID() {
		return this.id;
	}

	public void setID(int id) {
		this.id = id;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public boolean equals(Object obj) {
		// The classes must match exactly, so items of different subclasses are never equal, even
		// with the same id.
		if(obj != null && obj.getClass() == this.getClass()) {
			NamedDataType other = (NamedDataType)obj;
			// If either side is unsaved (-1), names are compared instead; for example, ids -1 and
			// 7 with the same name are equal.
			if(this.getID() == -1 || other.getID() == -1)
				return this.getName().equals(other.getName());
			return this.getID() == other.getID();
		}
		return false;
	}

	@Override
	public String[] getKeySet() {
		return NamedDataType.KeySet;
	}

	@Override
	public String[] getReplacementArray() {
		String[] replaceSet = new String[NamedDataType.KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = this.getName();
		replaceSet[2] = String.valueOf(this.isDeleted() ? 1 : 0);
		return replaceSet;
	}

}
