/*
 * Builds an Agency from an id, name, address, phone, web and notes, and checks every getter,
 * including those on the nested address. It then changes each field through its setter and checks
 * again. No fax is passed to the constructor, and the first fax check expects an empty string, so
 * fax starts as "".
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;

import static org.junit.Assert.*;
import org.junit.Test;

public class AgencyTest {

	@Test
	public void testAgency() {
		Agency a = new Agency(0, "TestAgency", new Address("L1", "", "City", "NJ", "08048"),
		                      "1231231234", "www.site-one.example", "Notes");
		
		// test the fields
		assertEquals(0, a.getID());
		assertEquals("TestAgency", a.getName());
		assertEquals("1231231234", a.getPhone());
		assertEquals("www.site-one.example", a.getWeb());
		assertEquals("", a.getFax());
		// Only non-null results are required for the timestamps, not particular values.
		assertNotNull(a.getCreationDateTime());
		assertNotNull(a.getModificationDateTime());
		assertEquals("L1", a.getAddress().getAddressLine1());
		assertEquals("", a.getAddress().getAddressLine2());
		assertEquals("City", a.getAddress().getCity());
		assertEquals("NJ", a.getAddress().getState());
		assertEquals("08048", a.getAddress().getZip());
		assertEquals("Notes", a.getNotes());
		
		// change the fields
		a.setID(1);
		a.setName("Test Agency");
		a.setPhone("1231231235");
		a.setFax("1231231236");
		a.setWeb("www.site-two.example");
		// The address is replaced with a new object, and the later checks read through that
		// object.
		a.setAddress(new Address("Street", "PO Box", "MyCity", "PA", "19104"));
		a.setNotes("TestNote");
		
		// re-test the fields
		assertEquals(1, a.getID());
		assertEquals("Test Agency", a.getName());
		assertEquals("1231231235", a.getPhone());
		assertEquals("www.site-two.example", a.getWeb());
		assertEquals("1231231236", a.getFax());
		assertNotNull(a.getCreationDateTime());
		assertNotNull(a.getModificationDateTime());
		assertEquals("Street", a.getAddress().getAddressLine1());
		assertEquals("PO Box", a.getAddress().getAddressLine2());
		assertEquals("MyCity", a.getAddress().getCity());
		assertEquals("PA", a.getAddress().getState());
		assertEquals("19104", a.getAddress().getZip());
		assertEquals("TestNote", a.getNotes());
	}
}
