package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Volunteer;

import org.junit.Assert;
import org.junit.Test;

public class VolunteersTest
{
	@Test
	public void testGetData()
	{
		Volunteers vt = Volunteers.createVolunteerSet();
		
		Assert.assertNull(vt.getVolunteer(1000));
		
		// The trailing three fields are empty strings; only the name fields are checked
		// afterwards.
		int vid = vt.addVolunteer("123123123", "Test", "Middle", "Person", "test@mail.example", new Address("l1", "", "city", "NJ", "08048"), "123-123-1234", "123-123-1235", "", "", "");
		
		Assert.assertNotNull(vt.getVolunteer(vid));
		
		Volunteer v = vt.getVolunteer(vid);
		
		Assert.assertEquals("Test", v.getFirstname());
		Assert.assertEquals("Middle", v.getMiddlename());
		Assert.assertEquals("Person", v.getLastname());
		
		v.setFirstname("Tests");
		v.setMiddlename("M");
		v.setLastname("Persons");
		v.setNotes("Evenings only");
		// updateVolunteer stores all three changed names and the notes, which the re-read below checks together.
		vt.updateVolunteer(v);
		
		Volunteer v2 = vt.getVolunteer(vid);
		
		Assert.assertEquals("Tests", v2.getFirstname());
		Assert.assertEquals("M", v2.getMiddlename());
		Assert.assertEquals("Persons", v2.getLastname());
		Assert.assertEquals("Evenings only", v2.getNotes());
		
		Assert.assertTrue(vt.getVolunteerData().size() > 0);
		
		vt.delete(vid);
		// After delete flags the volunteer, permanentlyDelete removes it, also after the list was read
		// again, so getVolunteer returns null.
		vt.getVolunteerData();
		Assert.assertTrue(vt.permanentlyDelete(vid));
		
		Assert.assertNull(vt.getVolunteer(vid));
	}
}
