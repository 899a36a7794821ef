/*
 * Checks that Address returns each of its five constructor values, then each value again after its
 * setter replaces it.
 */
package com.ixrilia.voltrack.core.data.tests;

import com.ixrilia.voltrack.core.data.Address;

import static org.junit.Assert.*;
import org.junit.Test;

public class AddressTest {

	@Test
	public void testAddress() {
		// The ZIP is read back exactly as given, in both the hyphenated nine-digit and the
		// five-digit form.
		Address a = new Address("Line1", "Line2", "City", "NJ", "08048-6200");
		
		// test the values
		assertEquals("Line1", a.getAddressLine1());
		assertEquals("Line2", a.getAddressLine2());
		assertEquals("City", a.getCity());
		assertEquals("NJ", a.getState());
		assertEquals("08048-6200", a.getZip());
		
		a.setAddressLine1("Street 1");
		a.setAddressLine2("Street 2");
		a.setCity("MyCity");
		a.setState("PA");
		a.setZip("19104");
		
		assertEquals("Street 1", a.getAddressLine1());
		assertEquals("Street 2", a.getAddressLine2());
		assertEquals("MyCity", a.getCity());
		assertEquals("PA", a.getState());
		assertEquals("19104", a.getZip());
	}
}
