/*
 * Holds the entered login, password and role; toString returns the login.
 */
package com.ixrilia.voltrack.core.user.ui.wizards;

public class WizardUserDataModel 
{
	protected String username = "";
	protected String password = "";
	protected String role = "";
	
	@Override
	public String toString()
	{
		return username;
	}
}
