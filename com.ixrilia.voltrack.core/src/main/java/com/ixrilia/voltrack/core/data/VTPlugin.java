package com.ixrilia.voltrack.core.data;

import com.ixrilia.licenser.common.VersionRange;

public class VTPlugin extends AbstractDataType implements IDataType {

	
	/**
	 * Keys are matched by position with getReplacementArray, so index 0 is ID and index 14 is
	 * MODIFICATIONDATETIME. Adding, removing or reordering a key means changing the matching
	 * replaceSet index too.
	 */
	private static final String[] KeySet = new String[] {"ID",
														 "PLUGINID",
														 "VERSION",
														 "FIRSTNAME",
														 "LASTNAME",
														 "EMAIL",
														 "COMPANY",
														 "ADDRESS",
														 "QUANTITY",
														 "MAXQUANTITY",
														 "TRANSACTIONKEY",
														 "INVOICENUMBER",
														 "EXPIRATIONDATETIME",
														 "CREATIONDATETIME",
														 "MODIFICATIONDATETIME"};
	
	/**
	 * These defaults are what the no-argument constructor leaves: -1 for numbers, null for objects
	 * and 0 for the expiration time.
	 */
	private int id = -1;
	private String pluginID = null;
	private VersionRange vRange = null;
	private String firstName = null;
	private String lastName = null;
	private String email = null;
	private String company = null;
	private String address = null;
	private int quantity = -1;
	private int maxQuantity = -1;
	private String transactionKey = null;
	private String invoiceNumber = null;
	private long expirationDateTime = 0L;
	
	
	/**
	 * Creates and returns a demo key for the given parameters. The Quantity will be set to zero and MaxQuantity to one
	 * @param pluginID
	 * @param vRange
	 * @param expirationDateTime
	 */
	public static VTPlugin establishDemo(String pluginID, VersionRange vRange, long expirationDateTime)
	{
		// A demo record has no stored ID (-1), a quantity of 0 against a maximum of 1, and empty
		// transaction key and invoice number.
		return new VTPlugin(-1, pluginID, vRange, "Demo", "Person", "demo@sample-vendor.example", "Demo Company", "", 0, 1, "", "", expirationDateTime);
	}
	
	public VTPlugin() {
		
	}
	
	public VTPlugin(int id, String pluginID, VersionRange vRange, String firstName, String lastName, String email, String company, String address, int quantity, int maxQuantity) {
		// Transaction key and invoice number become empty strings, and the expiration time becomes
		// 0.
		this(id, pluginID, vRange, firstName, lastName, email, company, address, quantity, maxQuantity, "", "", 0);
	}
	
	public VTPlugin(int id, String pluginID, VersionRange vRange, String firstName, String lastName, String email, String company, String address, int quantity, int maxQuantity, String transactionKey, String invoiceNumber, long expirationDateTime) {
		this.setID(id);
		this.setPluginID(pluginID);
		this.setVersionRange(vRange);
		this.setFirstName(firstName);
		this.setLastName(lastName);
		this.setEmail(email);
		this.setCompany(company);
		this.setAddress(address);
		this.setQuantity(quantity);
		this.setMaxQuantity(maxQuantity);
		this.setTransactionKey(transactionKey);
		this.setInvoiceNumber(invoiceNumber);
		this.setExpirationDateTime(expirationDateTime);
	}
	
	/**
	 * @return the id
	 */
	public int getID() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setID(int id) {
		this.id = id;
	}

	/**
	 * @return the pluginID
	 */
	public String getPluginID() {
		return pluginID;
	}

	/**
	 * @param pluginID the pluginID to set
	 */
	public void setPluginID(String pluginID) {
		this.pluginID = pluginID;
	}
	
	

	/**
	 * @return the vRange
	 */
	public VersionRange getVersionRange() {
		return vRange;
	}

	/**
	 * @param vRange the vRange to set
	 */
	public void setVersionRange(VersionRange vRange) {
		this.vRange = vRange;
	}

	/**
	 * @return the firstName
	 */
	public String getFirstName() {
		return firstName;
	}

	/**
	 * @param name the firstName to set
	 */
	public void setFirstName(String name) {
		this.firstName = name;
	}

	/**
	 * @return the lastName
	 */
	public String getLastName() {
		return lastName;
	}

	/**
	 * @param name the lastName to set
	 */
	public void setLastName(String name) {
		this.lastName = name;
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
	 * @return the quantity
	 */
	public int getQuantity() {
		return quantity;
	}

	/**
	 * @param quantity the quantity to set
	 */
	public void setQuantity(int quantity) {
		this.quantity = quantity;
	}
	
	/**
	 * @return the maxQuantity
	 */
	public int getMaxQuantity() {
		return maxQuantity;
	}

	/**
	 * @param quantity the maxQuantity to set
	 */
	public void setMaxQuantity(int quantity) {
		this.maxQuantity = quantity;
	}
	
	

	/**
	 * @return the transactionKey
	 */
	public String getTransactionKey() {
		return transactionKey;
	}

	/**
	 * @param transactionKey the transactionKey to set
	 */
	public void setTransactionKey(String transactionKey) {
		this.transactionKey = transactionKey;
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
	 * @return the expirationDateTime
	 */
	public long getExpirationDateTime() {
		return expirationDateTime;
	}

	/**
	 * @param expirationdatetime the expirationDateTime to set
	 */
	public void setExpirationDateTime(long expirationdatetime) {
		this.expirationDateTime = expirationdatetime;
	}

	@Override
	public boolean isDeleted() {
		// This type always reports as not deleted, and setDeleted stores nothing, so its key set
		// has no DELETEFLAG entry.
		return false;
	}

	@Override
	public void setDeleted(boolean value) {

	}

	@Override
	public String[] getKeySet() {
		return VTPlugin.KeySet;
	}

	@Override
	public String[] getReplacementArray() {
		// The array is sized from KeySet, so each value lines up with the key at the same index.
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = Integer.toString(this.getID());
		replaceSet[1] = this.getPluginID();
		// A version range must be set before this call; if it is null, toString throws
		// NullPointerException.
		replaceSet[2] = this.getVersionRange().toString();
		// String fields are copied as they are, so a null name, email or address stays null in the
		// array.
		replaceSet[3] = this.getFirstName();
		replaceSet[4] = this.getLastName();
		replaceSet[5] = this.getEmail();
		replaceSet[6] = this.getCompany();
		replaceSet[7] = this.getAddress();
		replaceSet[8] = Integer.toString(this.getQuantity());
		replaceSet[9] = Integer.toString(this.getMaxQuantity());
		replaceSet[10] = this.getTransactionKey();
		replaceSet[11] = this.getInvoiceNumber();
		replaceSet[12] = String.valueOf(this.getExpirationDateTime());
		// The creation and modification times come from the base type and are written as their
		// decimal strings.
		replaceSet[13] = String.valueOf(this.getCreationDateTime());
		replaceSet[14] = String.valueOf(this.getModificationDateTime());
		return replaceSet;
	}
	

}
