/*
 * Tests that a VolunteerStatus reports the ID and name passed to its constructor, then the values
 * given to its setters. It also checks that the deleted flag can be turned on and off again.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.VolunteerStatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VolunteerStatusTest {

    @Test
    public void testVolunteerStatus(){
        VolunteerStatus v = new VolunteerStatus(0, "Active");
        assertEquals(0, v.getID());
        assertEquals("Active", v.getName());
        
        v.setID(1);
        v.setName("On Leave");
        assertEquals(1, v.getID());
        assertEquals("On Leave", v.getName());
        
        v.setDeleted(true);
        assertTrue( v.isDeleted() );
        
        // Clearing the flag after setting it shows that setDeleted(false) undoes the earlier true.
        v.setDeleted(false);
        assertFalse( v.isDeleted() );
        
    }
}
