/*
 * Runs one JUnit test over the agency collection, taking an agency through add, lookup, rename and
 * update, then delete and permanent removal, and checking each step through getAgency.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;

import org.junit.Assert;
import org.junit.Test;

public class AgenciesTest
{
	@Test
	public void testCreateAgencySet()
	{
		Agencies agencies = Agencies.createAgencySet();
		
		Assert.assertNull(agencies.getAgency(1000));
		
		int aid = agencies.addAgency("Test Company", new Address("l1", "", "city", "nj", "08048"), "123-123-1234", "123-123-1235", "www.testcompany.com", "Notes");
		
		Assert.assertNotNull(agencies.getAgency(aid));
		
		Agency a = agencies.getAgency(aid);
		
		Assert.assertEquals("Test Company", a.getName());
		Assert.assertEquals("Notes", a.getNotes());
		
		a.setName("Test Me");
		// The new name is checked on a fresh getAgency call made after updateAgency, not only on
		// the local object.
		agencies.updateAgency(a);		
		Agency a2 = agencies.getAgency(aid);
		
		Assert.assertEquals("Test Me", a2.getName());
		// The count must include at least the agency added here; other stored agencies may raise
		// it.
		Assert.assertTrue(agencies.getAgencyData().size() >= 1 );
		
		//lets now delete and test if the agency is deleted or not
		agencies.delete(aid);
		// permanentlyDelete comes after delete, and only then is the lookup expected to return
		// null.
		agencies.permanentlyDelete(aid);
		Assert.assertNull(agencies.getAgency(aid));
	}
}
