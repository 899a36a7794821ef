/*
 * Builds a User and checks its ids, login name, password and timestamps before and after the
 * setters. It then checks the suspension logic and the deletion flag.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.User;

import java.util.Calendar;

import static org.junit.Assert.*;
import org.junit.Test;

public class UserTest {

	@Test
	public void testUser() {
		Calendar today = Calendar.getInstance();
		Calendar yesterday = Calendar.getInstance();
		Calendar tomorrow = Calendar.getInstance();
		// yesterday is moved 28 days back and tomorrow 28 days ahead.
		yesterday.add(Calendar.DAY_OF_MONTH, -28);
		tomorrow.add(Calendar.DAY_OF_MONTH, 28);
		
		// The password string given to the constructor comes back unchanged from
		// getEncryptedPassword.
		User usr = new User(0, 5, "LoginName", "abcdefg", 1, yesterday.getTimeInMillis(), today.getTimeInMillis());
		assertEquals(0, usr.getID());
		assertEquals(5, usr.getPersonID());
		assertEquals("LoginName", usr.getLoginName());
		assertEquals("abcdefg", usr.getEncryptedPassword());
		assertEquals(yesterday.getTimeInMillis(), usr.getCreationDateTime());
		assertEquals(today.getTimeInMillis(), usr.getLastLoginDateTime());
		
		// manipulate the values
		usr.setID(1);
		usr.setPersonID(-1);
		usr.setLoginName("TestPerson");
		usr.setLastLoginDateTime(tomorrow.getTimeInMillis());
		// The value passed to setPassword also reads back unchanged from getEncryptedPassword.
		usr.setPassword("12341234");
		
		assertEquals(1, usr.getID());
		assertEquals(-1, usr.getPersonID());
		assertEquals("TestPerson", usr.getLoginName());
		assertEquals("12341234", usr.getEncryptedPassword());
		assertEquals(yesterday.getTimeInMillis(), usr.getCreationDateTime());
		assertEquals(tomorrow.getTimeInMillis(), usr.getLastLoginDateTime());
		
		// check the suspension functionality
		usr.setSuspended(true);
		assertTrue(usr.isSuspended());
		
		usr.setSuspendOnDateTime(yesterday.getTimeInMillis());
		usr.setUnsuspendOnDateTime(tomorrow.getTimeInMillis());
		usr.setPersonID(2);
		usr.setRoleID(4);
		
		// With a suspension window from 28 days ago to 28 days ahead, the user still reports
		// suspended.
		assertTrue(usr.isSuspended());
		assertEquals(yesterday.getTimeInMillis(), usr.getSuspendOnDateTime());
		assertEquals(tomorrow.getTimeInMillis(), usr.getUnsuspendOnDateTime());
		
		// Once the unsuspend time is moved into the past, isSuspended turns false even though
		// setSuspended(true) was called. The result therefore depends on the unsuspend time
		// relative to now.
		usr.setUnsuspendOnDateTime(yesterday.getTimeInMillis());
		assertFalse(usr.isSuspended());
		
		assertFalse(usr.isDeleted());
		usr.setDeleted(true);
		assertTrue(usr.isDeleted());
		usr.setDeleted(false);
		assertFalse(usr.isDeleted());
		
	}

}
