package com.ixrilia.voltrack.core.data;

/**
 * A skill a volunteer can be given, stored by id and name.
 */
public class VolunteerSkill extends NamedDataType {

	/**
	 * Id and name are passed to NamedDataType unchanged.
	 */
	public VolunteerSkill(int pId, String pName) {
		super(pId, pName);
	}

}
