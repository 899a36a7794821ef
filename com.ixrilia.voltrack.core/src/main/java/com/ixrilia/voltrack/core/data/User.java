package com.ixrilia.voltrack.core.data;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

import org.apache.commons.codec.binary.Base64;

public class User extends AbstractDataType implements IDataType {

	
	/**
	 * Twelve keys, matched by index to getReplacementArray; SUSPENTIONENDDATE takes
	 * unsuspendOnDateTime.
	 */
	private static final String[] KeySet = new String[] {"ID", "PERSONID", "ROLEID", "LOGINNAME", "USERPASSWORD", "CREATIONDATETIME", "MODIFICATIONDATETIME", "LASTLOGINDATETIME", "ISSUSPENDED", "SUSPENDONDATETIME", "SUSPENTIONENDDATE", "DELETEFLAG"};
	protected int id = -1;
	protected int personID = -1;
	protected String loginName = null;
	protected String password = null;
	protected int roleID = -1;
	protected long lastLoginDateTime = 0;
	protected boolean isSuspended = false;
	protected long suspendOnDateTime = 0;
	protected long unsuspendOnDateTime = 0;
	
	public User(int id, String loginname, String pswd, int roleID)
	{
		// With no person linked, the person id is -1, and creation and last login are both set to
		// now.
		this(id, -1, loginname, pswd, roleID, Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis());
	}
	
	public User(int id, int personid, String loginname, String pswd, int roleID)
	{
		this(id, personid, loginname, pswd, roleID, Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis());
	}
	
	public User(int id, int personid, String loginname, String pswd, int roleID, long creationDateTime, long lastLoginDateTime)
	{
		this.loginName = loginname;
		this.password = pswd;
		// creationDateTime is the inherited field; the modification time is not set by any
		// constructor here.
		this.creationDateTime = creationDateTime;
		this.lastLoginDateTime = lastLoginDateTime;
		this.id = id;
		this.personID = personid;
		this.roleID = roleID;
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
	 * @return the personID
	 */
	public int getPersonID() {
		return personID;
	}

	/**
	 * @param personID the personID to set
	 */
	public void setPersonID(int personID) {
		this.personID = personID;
	}

	/**
	 * @return the loginName
	 */
	public String getLoginName() {
		return loginName;
	}

	/**
	 * @param loginName the loginName to set
	 */
	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	/**
	 * Retrieves and returns the encrypted password for this object.
	 * @return the password
	 */
	public String getEncryptedPassword() {
		return password;
	}

	/**
	 * @param pswd the password (as an encrypted String) to set
	 */
	public void setPassword(String pswd) {
		this.password = pswd;
	}

	/**
	 * Pass in the plaintext password and this will encrypt it for you before setting it
	 */
	public void setPasswordAfterEncrypting(String password)
	{
		// The argument is plaintext, whereas setPassword expects an already encrypted value.
		this.password = encryptPassword(password);
	}
	
	/**
	 * @return the roleID
	 */
	public int getRoleID() {
		return roleID;
	}

	/**
	 * @param roleID the roleID to set
	 */
	public void setRoleID(int roleID) {
		this.roleID = roleID;
	}
	
	/**
	 * Set the Role ID for this object based on a Role object
	 * @param role
	 */
	public void setRoleID(Role role)
	{
		// Only the role's id is kept, and role must not be null.
		this.roleID = role.getID();
	}

	/**
	 * @return the isSuspended
	 */
	public boolean isSuspended() {
		return isSuspended;
	}

	/**
	 * @param isSuspended the isSuspended to set
	 */
	public void setSuspended(boolean isSuspended) {
		this.isSuspended = isSuspended;
	}

	/**
	 * @return the suspendOnDateTime
	 */
	public long getSuspendOnDateTime() {
		return suspendOnDateTime;
	}

	/**
	 * @param suspendOnDateTime the suspendOnDateTime to set
	 */
	public void setSuspendOnDateTime(long suspendOnDateTime) {
		this.suspendOnDateTime = suspendOnDateTime;
	}

	/**
	 * @return the unsuspendOnDateTime
	 */
	public long getUnsuspendOnDateTime() {
		return unsuspendOnDateTime;
	}

	/**
	 * This sets a value for Unsuspend date/time. If the date/time set
	 * is at or before the current date/time, isSuspended will be set to false
	 *
	 * @param unsuspendOnDateTime the unsuspendOnDateTime to set
	 */
	public void setUnsuspendOnDateTime(long unsuspendOnDateTime) {
		
		// A time at or before now clears the suspension at once; a later time leaves isSuspended
		// unchanged. The time is stored either way.
		if(Calendar.getInstance().getTimeInMillis() >= unsuspendOnDateTime)
			setSuspended(false);
		
		this.unsuspendOnDateTime = unsuspendOnDateTime;
	}
	

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getCreationDateTime()
	 */
	@Override
	public long getCreationDateTime() {
		return creationDateTime;
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#setCreationDateTime(long)
	 */
	@Override
	public void setCreationDateTime(long creationDateTime) {
		this.creationDateTime = creationDateTime;
	}

	/**
	 * @return the lastLoginDateTime
	 */
	public long getLastLoginDateTime() {
		// Never reports a last login before creation, and writes the clamped value back; for
		// example, creation 5000 with last login 0 returns 5000.
		if(lastLoginDateTime < creationDateTime)
			lastLoginDateTime = creationDateTime;
		return lastLoginDateTime;
	}

	/**
	 * @param lastLoginDateTime the lastLoginDateTime to set
	 */
	public void setLastLoginDateTime(long lastLoginDateTime) {
		this.lastLoginDateTime = lastLoginDateTime;
	}
	
	/**
	 * This is a SHA-1 digest, Base64-encoded: the 20 digest bytes become a 28-character string. If
	 * SHA-1 is unavailable, the value is returned unchanged; a null value throws
	 * NullPointerException.
	 */
	public static String encryptPassword(String value)
	{
		byte[] result;
		try {
			MessageDigest sha = MessageDigest.getInstance("SHA-1");
			// getBytes uses the platform default charset, so non-ASCII passwords can hash
			// differently where that default differs.
			result = sha.digest(value.getBytes());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			result="".getBytes();
		}
		if(result.length < 1)
			return value;
		Base64 encoder = new Base64();
		byte[] encodeArray = encoder.encode(result);
		return new String(encodeArray);
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getKeySet()
	 */
	@Override
	public String[] getKeySet() {
		return User.KeySet;
	}

	/* (non-Javadoc)
	 * @see com.ixrilia.voltrack.core.data.IDataType#getReplacementArray()
	 */
	@Override
	public String[] getReplacementArray() {
		String[] replaceSet = new String[KeySet.length];
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = String.valueOf(this.getPersonID());
		replaceSet[2] = String.valueOf(this.getRoleID());
		replaceSet[3] = this.getLoginName();
		replaceSet[4] = this.getEncryptedPassword();
		replaceSet[5] = String.valueOf(this.getCreationDateTime());
		replaceSet[6] = String.valueOf(this.getModificationDateTime());
		// This goes through the getter, so a last login before creation is written as the creation
		// time.
		replaceSet[7] = String.valueOf(this.getLastLoginDateTime());
		// Booleans are written as 1 or 0.
		replaceSet[8] = String.valueOf(this.isSuspended() == true ? 1 : 0);
		replaceSet[9] = String.valueOf(this.getSuspendOnDateTime());
		replaceSet[10] = String.valueOf(this.getUnsuspendOnDateTime());
		replaceSet[11] = String.valueOf(this.isDeleted() == true ? 1 : 0);
		return replaceSet;
	}
	

}
