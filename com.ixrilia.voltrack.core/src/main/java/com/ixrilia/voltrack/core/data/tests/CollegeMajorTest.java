/*
 * Checks CollegeMajor's id, name and deletion flag through its constructor and setters, then
 * clears the flag again.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.CollegeMajor;

import static org.junit.Assert.*;
import org.junit.Test;

public class CollegeMajorTest {

	@Test
	public void testCollegeMajor() {
		CollegeMajor cm = new CollegeMajor(0, "Chemistry");
		
		// test the fields
		assertEquals(0, cm.getID());
		assertEquals("Chemistry", cm.getName());
		assertNotNull(cm.getCreationDateTime());
		assertNotNull(cm.getModificationDateTime());
		// A newly built item starts with the deletion flag off.
		assertFalse(cm.isDeleted());
		
		cm.setID(1);
		cm.setName("Computer Science");
		cm.setDeleted(true);
		
		// retest the fields
		assertEquals(1, cm.getID());
		assertEquals("Computer Science", cm.getName());
		assertTrue(cm.isDeleted());
		// Setting the flag back to false shows it clears as well as sets.
		cm.setDeleted(false);
		assertFalse(cm.isDeleted());
	}

}
