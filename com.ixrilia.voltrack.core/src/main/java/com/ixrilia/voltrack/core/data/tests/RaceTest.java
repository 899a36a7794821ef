/*
 * Checks Race's id, name and deletion flag through its constructor and setters, then clears the
 * flag again.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Race;

import static org.junit.Assert.*;
import org.junit.Test;

public class RaceTest {

	@Test
	public void testRace() {
		Race r = new Race(0, "Caucasian");
		
		// test the fields
		assertEquals(0, r.getID());
		assertEquals("Caucasian", r.getName());
		assertNotNull(r.getCreationDateTime());
		assertNotNull(r.getModificationDateTime());
		assertFalse(r.isDeleted());
		
		r.setID(1);
		r.setName("African American");
		r.setDeleted(true);
		
		// retest the fields
		assertEquals(1, r.getID());
		assertEquals("African American", r.getName());
		assertTrue(r.isDeleted());
		r.setDeleted(false);
		assertFalse(r.isDeleted());
	}

}
