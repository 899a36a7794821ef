package com.ixrilia.voltrack.core.volunteering.ui.viewer;

/**
 * A volunteer's gender: the two fixed choices the gender combos offer, stored by id.
 */
public class Gender {

	/**
	 * Each entry's array index equals its id, 0 and 1, so GENDERS[id] finds the entry.
	 */
	public static final Gender[] GENDERS = { new Gender(0, "Male"), new Gender(1, "Female") };

	private int id;
	private String name;

	public Gender(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}
}
