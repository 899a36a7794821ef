package com.ixrilia.voltrack.core.data;

/**
 * A type of education (school, degree) a volunteer's education entry can have, stored by id and
 * name.
 */
public class EducationType extends NamedDataType {

	/**
	 * An id of -1 marks a type not yet saved, and equality then compares names.
	 */
	public EducationType(int pId, String pName) {
		super(pId, pName);
	}

}
