package com.ixrilia.voltrack.core.data;

/**
 * A status a volunteer can be given, stored by id and name.
 */
public class VolunteerStatus extends NamedDataType {

	/**
	 * Id and name are passed to NamedDataType unchanged.
	 */
	public VolunteerStatus(int pId, String pName) {
		super(pId, pName);
	}

}
