/*
 * Holds one postal address as five strings. The constructor passes each part through its setter,
 * so the null-to-empty rule already holds for a new object.
 */
package com.ixrilia.voltrack.core.data;

/**
 * A postal address: two street lines, city, state and zip. A null part is kept as an empty
 * string, so the getters never return null.
 */
public class Address {

	protected String addressLine1 = "";
	protected String addressLine2 = "";
	protected String city = "";
	protected String state = "";
	protected String zip = "";

	/**
	 * For example, new Address(null, null, "City", "NJ", "08048") gives getAddressLine1() and
	 * getAddressLine2() as "".
	 */
	public Address(String addressLine1, String addressLine2, String city, String state, String zip) {
		this.setAddressLine1(addressLine1);
		this.setAddressLine2(addressLine2);
		this.setCity(city);
		this.setState(state);
		this.setZip(zip);
	}

	public String getAddressLine1() {
		return this.addressLine1;
	}

	public void setAddressLine1(String addressLine1) {
		// Only null is replaced; an empty or blank string is kept as given.
		this.addressLine1 = (addressLine1 == null) ? "" : addressLine1;
	}

	public String getAddressLine2() {
		return this.addressLine2;
	}

	public void setAddressLine2(String addressLine2) {
		this.addressLine2 = (addressLine2 == null) ? "" : addressLine2;
	}

	public String getCity() {
		return this.city;
	}

	public void setCity(String city) {
		this.city = (city == null) ? "" : city;
	}

	public String getState() {
		return this.state;
	}

	public void setState(String state) {
		this.state = (state == null) ? "" : state;
	}

	public String getZip() {
		return this.zip;
	}

	public void setZip(String zip) {
		this.zip = (zip == null) ? "" : zip;
	}

}
