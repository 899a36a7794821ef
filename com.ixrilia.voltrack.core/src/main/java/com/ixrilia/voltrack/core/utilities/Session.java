/*
 * Eagerly created singleton holding the current user's id and login name, which start as -1 and an
 * empty string until the setters change them.
 */
package com.ixrilia.voltrack.core.utilities;

public final class Session {

	private static Session instance = new Session();

	public static Session getInstance() {
		return instance;
	}

	private int userID;
	private String userLoginName;

	private Session() {

		userID = -1;
		userLoginName = "";
	}

	public int getUserID() {

		return this.userID;
	}

	public void setUserID(int id) {

		this.userID = id;
	}

	public String getLoginName() {

		return this.userLoginName;
	}

	public void setLoginName(String name) {

		userLoginName = name;
	}
}
