package com.ixrilia.voltrack.core.data;

/**
 * An interest a volunteer can be given, stored by id and name.
 */
public class VolunteerInterest extends NamedDataType {

	/**
	 * Id and name are passed to NamedDataType unchanged.
	 */
	public VolunteerInterest(int pId, String pName) {
		super(pId, pName);
	}

}
