/*
 * Runs one JUnit test of the volunteer status collection: a status is added, read back, renamed
 * through updateStatus and re-read, then deleted and permanently deleted. The final assert expects
 * getStatus to still return a value after that.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.data.VolunteerStatus;

import org.junit.Assert;
import org.junit.Test;

public class VolunteerStatusesTest
{
	@Test
	public void testGetData()
	{
		VolunteerStatuses vt = VolunteerStatuses.createStatusSet();
		
		Assert.assertNull(vt.getStatus(1000));
		
		int vid = vt.addStatus("Test");
		
		Assert.assertNotNull(vt.getStatus(vid));
		
		VolunteerStatus v = vt.getStatus(vid);
		
		Assert.assertEquals("Test", v.getName());
		
		v.setName("Test2");
		
		vt.updateStatus(v);
		
		VolunteerStatus v2 = vt.getStatus(vid);
		
		Assert.assertEquals("Test2", v2.getName());
		
		Assert.assertTrue(vt.getStatusData().size() > 0);
		
		vt.delete(vid);
		vt.permanentlyDelete(vid);
		
		Assert.assertNotNull(vt.getStatus(vid));
	}
}
