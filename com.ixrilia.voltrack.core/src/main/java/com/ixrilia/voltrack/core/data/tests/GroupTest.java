package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Group;

import static org.junit.Assert.*;
import org.junit.Test;

/**
 * The Group object is a singleton. There is a function for getting an instance which should
 * return null before creation, and a second function for creating an instance.
 *
 */
public class GroupTest {

	@Test
	public void testGroup() {
		// verify that creating an instance before the create function gives us a null
		Group g = Group.getInstance();
		assertNull(g);
		
		// create the instance
		g = Group.createGroup("Test Group", 
		                      new Address("Street1", "Street2", "City", "NJ", "08048"), 
		                      "1231231234", "1231231235", "www.site-two.example");
		
		assertNotNull(g);
		
		// verify the values are all correct
		assertEquals(0, g.getID());
		assertEquals("Test Group", g.getName());
		assertEquals("NJ", g.getAddress().getState());
		assertEquals("1231231234", g.getPhone());
		assertEquals("1231231235", g.getFax());
		assertEquals("www.site-two.example", g.getWeb());
		
		// now change lots of values and save them
		g.setAddress(new Address("S1", "S2", "C", "PA", "12345"));
		g.setFax("2222222222");
		g.setPhone("1111111111");
		g.setName("Group Zero");
		g.setWeb("www.site-one.example");
		
		// updateGroup returns true when the changed values are written.
		assertTrue(g.updateGroup());
		
		// reget our value and see that we have proper writes to the database
		Group g2 = Group.getInstance();
		assertNotNull(g2);
		
		// verify the values are all correct
		assertEquals(0, g2.getID());
		assertEquals("Group Zero", g2.getName());
		assertEquals("PA", g2.getAddress().getState());
		assertEquals("1111111111", g2.getPhone());
		assertEquals("2222222222", g2.getFax());
		assertEquals("www.site-one.example", g2.getWeb());
		
		// remove the test group row from the database
		AgentCommander.AgentCommander.executeNonQuery("DELETE FROM VTOrganization WHERE id=0");
	}
}
