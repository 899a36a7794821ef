/*
 * Runs one JUnit test of the contact collection through its whole life cycle: add, read, rename
 * and update, then delete, unDelete, delete again and permanentlyDelete, after which
 * getContactPerson returns null. The first delete only flags the record, so it can still be looked
 * up and unflagged.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.ContactPeople;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.ContactPerson;

import org.junit.Assert;
import org.junit.Test;

public class ContactPersonTest
{
	@Test
	public void testGetData()
	{
		ContactPeople cp = ContactPeople.createContactPersonSet();
		
		Assert.assertNull(cp.getContactPerson(1000));
		
		int cpid = cp.addContactPerson(1, "Test", "Person", "test@mail.example", new Address("l1", "", "city", "nj", "08048"), "123123123", "123123124", "123123125", "123123126");
		
		Assert.assertNotNull(cp.getContactPerson(cpid));
		
		ContactPerson c = cp.getContactPerson(cpid);
		
		Assert.assertEquals("Test", c.getFirstname());
		Assert.assertEquals("Person", c.getLastname());
		
		c.setFirstname("Contact");
		c.setLastname("McPerson");
		
		cp.updateContactPerson(c);
		
		ContactPerson cp2 = cp.getContactPerson(cpid);
		
		Assert.assertEquals("Contact", cp2.getFirstname());
		Assert.assertEquals("McPerson", cp2.getLastname());
		
		Assert.assertTrue(cp.getContactPersonData().size() > 0);
		
		cp.delete(cpid);
		
		//should still be in memory
		Assert.assertTrue(cp.getContactPerson(cpid).isDeleted());
		
		cp.unDelete(cpid);
		
		Assert.assertFalse(cp.getContactPerson(cpid).isDeleted());
		
		cp.delete(cpid); //delete again
		
		//finally we kill it off
		cp.permanentlyDelete(cpid);
		
		Assert.assertNull(cp.getContactPerson(cpid));

		// cp2 was fetched before the permanent removal, so its organization ID can still be read
		// here. The list for that organization must stay non-empty even after the contact added in
		// this test is gone.
		Assert.assertTrue(cp.getContactPersonDataForAgency(cp2.getOrganizationID()).size() > 0);
	}
}
