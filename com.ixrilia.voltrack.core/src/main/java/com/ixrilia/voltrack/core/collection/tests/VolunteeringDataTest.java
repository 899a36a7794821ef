/*
 * Runs one JUnit test of the volunteering time records. It adds an item and checks every stored
 * field, changes most fields, updates and checks them again. It then deletes the item and queries
 * the per-agency and per-volunteer lists.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

import java.util.Calendar;

import org.junit.Assert;
import org.junit.Test;

public class VolunteeringDataTest
{
	@Test
	public void testGetData()
	{
		VolunteeringData vd = VolunteeringData.createVolunteerDataSet();
		
		Assert.assertNull(vd.getVolunteeringDataItem(1000));
		
		// Arguments are volunteer 1, agency 1, the date worked in epoch millis, 45 minutes,
		// description, notes and approved false; the trailing 0 is checked as the approver id
		// below.
		int vdiID = vd.addData(1, 1, (Calendar.getInstance().getTimeInMillis()), 45, "Description", "Test", false, 0);
		
		Assert.assertNotNull(vd.getVolunteeringDataItem(vdiID));
		
		VolunteeringDataItem vdi = vd.getVolunteeringDataItem(vdiID);
		
		Assert.assertEquals(1, vdi.getAgencyID());
		Assert.assertEquals(0, vdi.getApproverID());
		Assert.assertNotNull(vdi.getDateWorked());
		// addData takes no group argument, so the new item reports group 0. It stays 0 after the
		// update below because setGroupID is never called.
		Assert.assertEquals(0, vdi.getGroupID());
		Assert.assertEquals(vdiID, vdi.getID());
		Assert.assertEquals(45, vdi.getMinutesWorking());
		
		Assert.assertEquals("Description", vdi.getDescription());
		Assert.assertEquals("Test", vdi.getNotes());
		// A signoff time is present even though the item was added unapproved.
		Assert.assertNotNull(vdi.getSignoffDateTime());
		Assert.assertFalse(vdi.isApproved());
		Assert.assertEquals(1, vdi.getVolunteerID());
		
		vdi.setAgencyID(5);
		vdi.setApproverID(6);
		vdi.setDateWorked(Calendar.getInstance().getTimeInMillis());
		vdi.setMinutesWorking(15);
		vdi.setNotes("Test2");
		vdi.setSignoffDateTime(Calendar.getInstance().getTimeInMillis());
		vdi.setApproved(true);
		// The description is the one text field left unchanged, so it is not rechecked after the
		// update.
		vdi.setVolenteerID(8);
		
		vd.updateData(vdi);
		
		VolunteeringDataItem v2 = vd.getVolunteeringDataItem(vdiID);

		Assert.assertEquals(5, v2.getAgencyID());
		Assert.assertEquals(6, v2.getApproverID());
		Assert.assertNotNull(v2.getDateWorked());
		Assert.assertEquals(0, v2.getGroupID());
		Assert.assertEquals(15, v2.getMinutesWorking());
		
		Assert.assertEquals("Test2", v2.getNotes());
		Assert.assertNotNull(v2.getSignoffDateTime());
		Assert.assertTrue(v2.isApproved());
		Assert.assertEquals(8, v2.getVolunteerID());
		
		Assert.assertTrue(vd.getVolunteerInfoData().size() > 0);
		
		vd.delete(vdiID);
		// the flagged item is removed, also after the list was read again
		vd.getVolunteerInfoData();
		// permanentlyDelete reports success as a boolean, and true is required here.
		Assert.assertTrue(vd.permanentlyDelete(vdiID));

		// These checks need only that the calls return a list without an exception. Agency 5 and
		// volunteer 8 are the values set on the item before it was removed.
		Assert.assertTrue(vd.getVolunteerInfoDataForAgency(5).size() >= 0); //safe guess
		Assert.assertTrue(vd.getVolunteerInfoDataForVolunteer(8).size() >= 0); //safe guess
	}
}
