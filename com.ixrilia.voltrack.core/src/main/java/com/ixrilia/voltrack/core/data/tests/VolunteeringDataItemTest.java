/*
 * Unit tests of VolunteeringDataItem. The first builds items with two constructor overloads and
 * checks what each stores, including the defaults the shorter overload fills in. It then reads
 * back the values given to the setters and toggles the deleted flag. The second test checks that
 * equals and hashCode treat unsaved items by their field values.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VolunteeringDataItemTest {

    @Test
    public void testVolunteeringDataItem(){
        
        // This overload takes volunteer and agency IDs, both 0 here, and sets the approver to -1
        // with approval off.
        VolunteeringDataItem vg1 = new VolunteeringDataItem(0, 0, 0, 
                Calendar.getInstance().getTimeInMillis(), 60,  "description", Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis(), "This is a group", false, -1);
        // This shorter overload takes no agency ID. The checks below expect it to set the agency
        // to -1 and the group to 0.
        VolunteeringDataItem vg2 = new VolunteeringDataItem(1, 1,
                Calendar.getInstance().getTimeInMillis(), 45, "description", Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis() , "This is an agency", true, 2);
        
        assertEquals(0, vg1.getAgencyID());
        assertFalse( vg1.isApproved() );
        assertEquals(-1, vg1.getApproverID());
        assertNotNull( vg1.getDateWorked());
        assertEquals(0, vg1.getGroupID());
        assertEquals(60, vg1.getMinutesWorking());
        assertEquals("This is a group", vg1.getNotes());
        assertNotNull( vg1.getCreationDateTime());
        assertNotNull( vg1.getModificationDateTime());
        assertEquals(0, vg1.getVolunteerID());
        assertEquals("description", vg1.getDescription());
        
        // The -1 here comes from the shorter overload, which has no agency argument, while vg1's
        // agency of 0 was passed in.
        assertEquals(-1, vg2.getAgencyID());
        assertTrue( vg2.isApproved() );
        assertEquals(2, vg2.getApproverID());
        assertNotNull( vg2.getDateWorked());
        assertEquals(0, vg2.getGroupID());
        assertEquals(45, vg2.getMinutesWorking());
        assertEquals("This is an agency", vg2.getNotes());
        assertNotNull( vg2.getCreationDateTime());
        assertEquals(1, vg2.getVolunteerID());
        
        vg2.setAgencyID(5);
        vg2.setApproved(true);
        vg2.setApproverID(6);
        vg2.setDateWorked(Calendar.getInstance().getTimeInMillis() );
        vg2.setMinutesWorking(10);
        vg2.setNotes("Testing");
        // Timestamps come from the clock, so their checks below show only that the getters can be
        // called, not the exact values.
        vg2.setCreationDateTime(Calendar.getInstance().getTimeInMillis() );
        vg2.setModificationDateTime(Calendar.getInstance().getTimeInMillis() );
        vg2.setVolenteerID(9);
        
        assertEquals(5, vg2.getAgencyID());
        assertTrue( vg2.isApproved() );
        assertEquals(6, vg2.getApproverID());
        assertNotNull( vg2.getDateWorked());
        assertEquals(10, vg2.getMinutesWorking());
        assertEquals("Testing", vg2.getNotes());
        assertNotNull( vg2.getCreationDateTime());
        assertNotNull( vg2.getModificationDateTime());
        assertEquals(9, vg2.getVolunteerID());
        // Nothing earlier sets the deleted flag, so a new item must start as not deleted.
        assertFalse( vg2.isDeleted() );
        
        vg2.setDeleted(true);
        assertTrue( vg2.isDeleted() );
        
        vg2.setDeleted(false);
        assertFalse( vg2.isDeleted() );
    }

    /**
     * Tests equals and hashCode for items that share the unsaved ID -1, where the ID alone cannot
     * tell items apart.
     */
    @Test
    public void testUnsavedItemsEqualityAndHash(){
        // two unsaved items of volunteer 7 at agency 3 and of volunteer 3 at agency 7, made at the same time
        VolunteeringDataItem a = new VolunteeringDataItem(-1, 7, 3, 1000, 60, "description", 1000, 1000, null, false, -1);
        VolunteeringDataItem b = new VolunteeringDataItem(-1, 3, 7, 1000, 60, "description", 1000, 1000, null, false, -1);
        // The two items differ only in having the volunteer and agency IDs swapped, so equality
        // must compare each field in its own position, not combine them in a way that ignores
        // order.
        assertFalse(a.equals(b));

        Set<VolunteeringDataItem> set = new HashSet<VolunteeringDataItem>();
        set.add(a);
        // A separate item with the same values must be found in the set, so equal items must give
        // the same hash code. A hash based on object identity would miss it.
        assertTrue(set.contains(new VolunteeringDataItem(-1, 7, 3, 1000, 60, "description", 1000, 1000, null, false, -1)));
    }
}
