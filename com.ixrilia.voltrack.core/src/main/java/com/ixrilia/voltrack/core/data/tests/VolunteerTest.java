/*
 * Tests a Volunteer from start to end: the values passed to the constructor, the defaults of
 * fields the constructor does not take, every setter read back through its getter, and the deleted
 * flag. The second pass uses different values for each field, so a getter that ignores its setter
 * fails.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Volunteer;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VolunteerTest {

    @Test
    public void testVolunteer(){
        Volunteer v = new Volunteer(0, "123231234", "Test", "Person", "test@email.com", 
                new Address( "L1",  "L2",  "City", "NJ", "08048"));
        
        assertEquals(0, v.getID());
        assertEquals("123231234", v.getSocialSecurityNumber());
        assertEquals("Test", v.getFirstname());
        assertEquals("Person", v.getLastname());
        assertEquals("test@email.com", v.getEmail());
        // The full name is the first name, a space and the last name, giving "Test Person". The
        // reversed form is the last name, a comma and a space, then the first name, giving
        // "Person, Test".
        assertEquals("Test Person", v.getFullname());
        assertEquals("Person, Test", v.getFullnameLastFirst());
        
        // The address fields are read through the Volunteer, so they must come from the Address
        // given to the constructor.
        assertEquals("L1", v.getAddress().getAddressLine1());
        assertEquals("L2", v.getAddress().getAddressLine2());
        assertEquals("City", v.getAddress().getCity());
        assertEquals("NJ", v.getAddress().getState());
        assertEquals("08048", v.getAddress().getZip());
        
        // Contact fields and the image path that the constructor does not take default to empty
        // strings, not null, and the status ID defaults to -1.
        assertEquals("", v.getPhone());
        assertEquals("", v.getPager());
        assertEquals("", v.getCellular());
        assertEquals("", v.getFax());
        assertEquals(-1, v.getStatusID());
        assertEquals("", v.getImagePath());
        // These values are primitive longs, so the checks only show the getters can be called;
        // the constructor sets only the creation time.
        assertNotNull( v.getCreationDateTime());
        assertNotNull( v.getModificationDateTime());
        assertNotNull( v.getDateOfBirth());
        
        // Calendar.getInstance() starts at the current time, and only the year, month and day are
        // changed, so the time of day stays. The check below compares the exact milliseconds
        // handed to the setter.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2003);
        cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 23);
        
        v.setID(1);
        v.setSocialSecurityNumber("123456789");
        v.setFirstname("FirstName");
        v.setLastname("LastName");
        v.setEmail("email@address.com");
        v.setAddress(new Address("s1", "s2", "mycity", "pa", "19104") );
        v.setPhone("1234567890");
        v.setPager("1234567891");
        v.setFax("1234567892");
        v.setCellular("1234567893");
        v.setDateOfBirth( cal.getTimeInMillis() );
        v.setStatusID(1);
        v.setImagePath("c:\\test\\myfile.jpg");
        
        assertEquals(1, v.getID());
        assertEquals("123456789", v.getSocialSecurityNumber());
        assertEquals("FirstName", v.getFirstname());
        assertEquals("LastName", v.getLastname());
        assertEquals("email@address.com", v.getEmail());
        // After the setters run, both derived names follow the new first and last names, so they
        // must be built from the current fields.
        assertEquals("FirstName LastName", v.getFullname());
        assertEquals("LastName, FirstName", v.getFullnameLastFirst());
        
        assertEquals("s1", v.getAddress().getAddressLine1());
        assertEquals("s2", v.getAddress().getAddressLine2());
        assertEquals("mycity", v.getAddress().getCity());
        assertEquals("pa", v.getAddress().getState());
        assertEquals("19104", v.getAddress().getZip());
        
        assertEquals("1234567890", v.getPhone());
        assertEquals("1234567891", v.getPager());
        // Each phone number differs in its last digit, so a getter that reads another number's
        // field fails. Cellular and fax are checked in the reverse order from how they were set.
        assertEquals("1234567893", v.getCellular());
        assertEquals("1234567892", v.getFax());
        assertNotNull(v.getDateOfBirth() );
        assertEquals(cal.getTimeInMillis(), v.getDateOfBirth() );
        assertEquals(1, v.getStatusID() );
        assertEquals("c:\\test\\myfile.jpg", v.getImagePath() );
        
        // Turning the flag on and then off checks both directions of the setter.
        v.setDeleted(true);
        assertTrue( v.isDeleted() );
        
        v.setDeleted(false);
        assertFalse( v.isDeleted() );
    }
    
}
