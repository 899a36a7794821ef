/*
 * Runs one JUnit test of the religion collection: an added religion is read back, renamed through
 * updateReligion and read again, and the full list must hold more than nineteen entries.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.Religions;
import com.ixrilia.voltrack.core.data.Religion;

import org.junit.Assert;
import org.junit.Test;

public class ReligionsTest
{
	@Test
	public void testGetData()
	{
		Religions r = Religions.createReligionSet();
		
		// Id 1000 is assumed to be free, so a null result is expected.
		Assert.assertNull(r.getReligion(1000));
		
		int rid = r.addReligion("MySpecialReligion");
		
		Assert.assertNotNull(r.getReligion(rid));
		
		Religion religion = r.getReligion(rid);
		
		Assert.assertEquals("MySpecialReligion", religion.getName());
		
		religion.setName("MyReligion");
		
		r.updateReligion(religion);
		
		Religion r2 = r.getReligion(rid);
		
		Assert.assertEquals("MyReligion", r2.getName());
		
		Assert.assertTrue(r.getReligionData().size() > 19); //we know that there are more than 19 data elements
	}
}
