/*
 * Named religion record whose arrays pair five keys with five values by index. The constructor
 * sets only ID and name, leaving both timestamps at the inherited -1.
 */
package com.ixrilia.voltrack.core.data;

public class Religion extends AbstractDataType implements IDataType {
	private static final String[] KeySet = new String[] { "ID", "NAME", "CREATIONDATETIME", "MODIFICATIONDATETIME",
			"DELETEFLAG" };

	protected int id = -1;
	protected String name = "";

	public Religion(int pId, String pName) {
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
	public String[] getKeySet() {
		return Religion.KeySet;
	}

	@Override
	public String[] getReplacementArray() {
		// Must stay in KeySet order; a deleted record yields "1" at index 4, otherwise "0", and
		// unset timestamps yield "-1".
		String[] replaceSet = new String[Religion.KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = this.getName();
		replaceSet[2] = String.valueOf(this.getCreationDateTime());
		replaceSet[3] = String.valueOf(this.getModificationDateTime());
		replaceSet[4] = String.valueOf(this.isDeleted() ? 1 : 0);
		return replaceSet;
	}

}
