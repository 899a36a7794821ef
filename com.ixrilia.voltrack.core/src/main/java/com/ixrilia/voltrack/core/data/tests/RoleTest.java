/*
 * Builds a Role with all four permissions granted and checks them, its sort number, name and
 * deletion flag. It then revokes each permission, changes the other fields and checks again.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Role;

import static org.junit.Assert.*;
import org.junit.Test;

public class RoleTest {

	@Test
	public void testRole() {
		// The arguments are id 0, sort number 1, name, then four permission flags. Because all
		// four are true here, this test cannot tell which argument maps to which permission.
		Role r = new Role(0, 1, "Admin", true, true, true, true);
		
		// test the fields
		assertEquals(0, r.getID());
		assertEquals(1, r.getSortNumber());
		assertEquals("Admin", r.getName());
		assertTrue(r.canCreate());
		assertTrue(r.canRead());
		assertTrue(r.canDelete());
		assertTrue(r.canModify());
		assertNotNull(r.getCreationDateTime());
		assertNotNull(r.getModificationDateTime());
		assertFalse(r.isDeleted());
		
		r.setID(1);
		r.setSortNumber(5);
		r.setName("No Access");
		r.setDeleted(true);
		// Each flag is cleared through its own setter, so every permission setter is exercised.
		r.setCreate(false);
		r.setRead(false);
		r.setModify(false);
		r.setDelete(false);
		
		// retest the fields
		assertEquals(1, r.getID());
		assertEquals(5, r.getSortNumber());
		assertEquals("No Access", r.getName());
		assertFalse(r.canCreate());
		assertFalse(r.canRead());
		assertFalse(r.canDelete());
		assertFalse(r.canModify());
		assertTrue(r.isDeleted());
		r.setDeleted(false);
		assertFalse(r.isDeleted());
	}

}
