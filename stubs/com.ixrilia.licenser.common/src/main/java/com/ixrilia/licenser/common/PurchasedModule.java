/*
 * Stand-in for the vendor's licensing library com.ixrilia.licenser.common, written from its
 * callers in this repository (ModelMapper, RegistrationDialog, PageRegistrationInfo,
 * PageRegistrationInfoUI). It is not the vendor's code.
 */
package com.ixrilia.licenser.common;

import java.util.ArrayList;
import java.util.List;

/**
 * JavaBean holding the registration data of a purchase: the buyer, the licence text and the
 * purchased plugins.
 */
public class PurchasedModule {

	private String firstName = null;
	private String lastName = null;
	private String email = null;
	private String company = null;
	private String address = null;
	private String encryptedText = null;
	private String transactionID = null;
	private String invoiceNumber = null;
	private List<ModuleItem> pluginList = new ArrayList<ModuleItem>();

	public PurchasedModule() {
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param firstName the firstName to set
	 */
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param lastName the lastName to set
	 */
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	/**
	 * @return the first name and the last name, separated by a space
	 */
	public String getFullName() {
		return firstName + " " + lastName;
	}

	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}

	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * @return the company
	 */
	public String getCompany() {
		return company;
	}

	/**
	 * @param company the company to set
	 */
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * @return the address
	 */
	public String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the licence text as entered
	 */
	public String getEncryptedText() {
		return encryptedText;
	}

	/**
	 * @param encryptedText the licence text to set
	 */
	public void setEncryptedText(String encryptedText) {
		this.encryptedText = encryptedText;
	}

	/**
	 * @return the transactionID
	 */
	public String getTransactionID() {
		return transactionID;
	}

	/**
	 * @param transactionID the transactionID to set
	 */
	public void setTransactionID(String transactionID) {
		this.transactionID = transactionID;
	}

	/**
	 * @return the invoiceNumber
	 */
	public String getInvoiceNumber() {
		return invoiceNumber;
	}

	/**
	 * @param invoiceNumber the invoiceNumber to set
	 */
	public void setInvoiceNumber(String invoiceNumber) {
		this.invoiceNumber = invoiceNumber;
	}

	/**
	 * @return the purchased plugins
	 */
	public List<ModuleItem> getPluginList() {
		return pluginList;
	}

	/**
	 * @param pluginList the purchased plugins to set
	 */
	public void setPluginList(List<ModuleItem> pluginList) {
		this.pluginList = pluginList;
	}
}
