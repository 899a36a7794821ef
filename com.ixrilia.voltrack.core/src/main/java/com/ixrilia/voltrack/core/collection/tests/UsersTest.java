/*
 * Runs one JUnit test of the user collection: a user is added and read back, given a new login
 * name and password, updated and re-read, then flagged and permanently removed.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;

import org.junit.Assert;
import org.junit.Test;

public class UsersTest
{
	@Test
	public void testGetData()
	{
		Users usrList = Users.createUserSet();
		
		Assert.assertNull(usrList.getUser(1000));
		
		int uid = usrList.addUser(1, "Test", "Password", 1);
		
		Assert.assertNotNull(usrList.getUser(uid));
		
		User usr = usrList.getUser(uid);
		
		Assert.assertEquals("Test", usr.getLoginName());
		// The test expects getEncryptedPassword to return exactly the string given to addUser, and
		// after the update exactly the one given to setPassword.
		Assert.assertEquals("Password", usr.getEncryptedPassword());
		
		usr.setLoginName("LN");
		usr.setPassword("LN1");
		
		usrList.updateUser(usr);
		
		User u2 = usrList.getUser(uid);
		
		Assert.assertEquals("LN", u2.getLoginName());
		Assert.assertEquals("LN1", u2.getEncryptedPassword());
		
		Assert.assertTrue(usrList.getUserData().size() > 0);
		
		usrList.delete(uid);
		usrList.permanentlyDelete(uid);
		
		Assert.assertNull(usrList.getUser(uid));
	}
}
