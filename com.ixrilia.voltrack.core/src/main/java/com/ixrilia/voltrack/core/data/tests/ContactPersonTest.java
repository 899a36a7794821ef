/*
 * Builds a ContactPerson with an id, organization id, names, email, address and phone, and checks
 * each getter, including the two derived full-name forms. It then sets every field, among them the
 * pager, cellular and fax numbers the constructor does not take, and checks again. It ends by
 * toggling the deletion flag.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.ContactPerson;

import static org.junit.Assert.*;
import org.junit.Test;

public class ContactPersonTest {

	@Test
	public void testContactPerson() {
		ContactPerson cp = new ContactPerson(0, 0, "Test", "Person", "test@mail.example", new Address("L1","","City","NJ","08048"), "1231231234");
		
		// validate the values
		assertEquals(0, cp.getID());
		assertEquals(0, cp.getOrganizationID());
		assertEquals("Test", cp.getFirstname());
		assertEquals("Person", cp.getLastname());
		// With first name "Test" and last name "Person", the full name is "Test Person" and the
		// last-first form is "Person, Test".
		assertEquals("Test Person", cp.getFullname());
		assertEquals("Person, Test", cp.getFullnameLastFirst());
		assertEquals("test@mail.example", cp.getEmail());
		assertEquals("1231231234", cp.getPhone());
		// Pager, cellular and fax are not constructor arguments and start as empty strings.
		assertEquals("", cp.getPager());
		assertEquals("", cp.getCellular());
		assertEquals("", cp.getFax());
			
		assertNotNull(cp.getCreationDateTime());
		assertNotNull(cp.getModificationDateTime());
		assertEquals("L1", cp.getAddress().getAddressLine1());
		assertEquals("", cp.getAddress().getAddressLine2());
		assertEquals("City", cp.getAddress().getCity());
		assertEquals("NJ", cp.getAddress().getState());
		assertEquals("08048", cp.getAddress().getZip());
		
		// reset the values for the contact person
		cp.setID(1);
		cp.setOrganizationID(1);
		cp.setAddress(new Address("S1", "PO Box","MyCity","PA","19104"));
		cp.setPhone("1231234567");
		cp.setPager("1231234568");
		cp.setCellular("1231234569");
		cp.setFax("1231234560");
		cp.setEmail("test2@othermail.example");
		cp.setFirstname("A");
		cp.setLastname("Name");
		
		// retest the modified values
		assertEquals(1, cp.getID());
		assertEquals(1, cp.getOrganizationID());
		assertEquals("A", cp.getFirstname());
		assertEquals("Name", cp.getLastname());
		// "A Name" and "Name, A" show that both full-name forms follow the names set after
		// construction.
		assertEquals("A Name", cp.getFullname());
		assertEquals("Name, A", cp.getFullnameLastFirst());
		assertEquals("test2@othermail.example", cp.getEmail());
		assertEquals("1231234567", cp.getPhone());
		assertEquals("1231234568", cp.getPager());
		assertEquals("1231234569", cp.getCellular());
		assertEquals("1231234560", cp.getFax());
		
		assertEquals("S1", cp.getAddress().getAddressLine1());
		assertEquals("PO Box", cp.getAddress().getAddressLine2());
		assertEquals("MyCity", cp.getAddress().getCity());
		assertEquals("PA", cp.getAddress().getState());
		assertEquals("19104", cp.getAddress().getZip());
		
		// for completeness, we should test set and get the "deleted" value
		cp.setDeleted(true);
		assertTrue(cp.isDeleted());
		cp.setDeleted(false);
		assertFalse(cp.isDeleted());
		
	}
}
