/*
 * Checks Religion's id, name and deletion flag through its constructor and setters, then clears
 * the flag again.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Religion;

import static org.junit.Assert.*;
import org.junit.Test;

public class ReligionTest {

	@Test
	public void testReligion() {
		Religion r = new Religion(0, "Christianity");
		
		// test the fields
		assertEquals(0, r.getID());
		assertEquals("Christianity", r.getName());
		assertNotNull(r.getCreationDateTime());
		assertNotNull(r.getModificationDateTime());
		assertFalse(r.isDeleted());
		
		r.setID(1);
		r.setName("Atheist");
		r.setDeleted(true);
		
		// retest the fields
		assertEquals(1, r.getID());
		assertEquals("Atheist", r.getName());
		assertTrue(r.isDeleted());
		r.setDeleted(false);
		assertFalse(r.isDeleted());
	}

}
