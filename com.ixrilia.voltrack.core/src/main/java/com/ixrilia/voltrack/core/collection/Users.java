/*
 * Holds user accounts with their login name, password, role, person link and suspension dates,
 * cached from the VTUser table in a Hashtable keyed by id. createUserSet hands out one shared
 * instance. Every read, including the lookups by login name or person, goes through getUserData,
 * which queries the table once. Adds and updates change the cache and fire a change event only
 * when a row is affected. permanentlyDelete removes a user that is already flagged deleted from
 * both table and cache.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.User;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class Users extends AbstractDataSet implements IDataSet {
	private static final String UserSelectAll = "SELECT id, personid, roleid, loginname, userpassword, creationdatetime, modificationdatetime, lastlogindatetime, issuspended, suspendondatetime, suspentionenddatetime, isdeleted " +
			"FROM VTUser";

	/**
	 * This column order differs from UserSelectAll; only the SELECT order matters to the index
	 * constants below.
	 */
	private static final String UserInsert = "INSERT INTO VTUser (id, personid, roleid, loginname, userpassword, issuspended, creationdatetime, modificationdatetime, lastlogindatetime, suspendondatetime, suspentionenddatetime ) " +
			"VALUES ( ${ID}, ${PERSONID}, ${ROLEID}, '${LOGINNAME}', '${USERPASSWORD}', ${ISSUSPENDED}, ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${LASTLOGINDATETIME}, ${SUSPENDONDATETIME}, ${SUSPENTIONENDDATE} )";	

	private static final String UserUpdate =
			"UPDATE VTUser " +
					"SET personid=${PERSONID}, roleid=${ROLEID}, loginname='${LOGINNAME}', userpassword='${USERPASSWORD}', issuspended=${ISSUSPENDED}, isdeleted=${DELETEFLAG}, modificationdatetime=${MODIFICATIONDATETIME}, lastlogindatetime=${LASTLOGINDATETIME}, suspendondatetime=${SUSPENDONDATETIME}, suspentionenddatetime=${SUSPENTIONENDDATE} " +
					"WHERE id=${ID}";

	/**
	 * Matches only rows already flagged isdeleted=1, so the flag must be set through updateUser
	 * first.
	 */
	private static final String UserDelete = 
			"DELETE FROM VTUser " +
					"WHERE isdeleted=1 AND id=${ID}";

	/**
	 * These are indices into each row and follow UserSelectAll; for example DELETEFLAG is 11, the
	 * twelfth column isdeleted.
	 */
	private static final int ID = 0;
	private static final int PERSONID = ID+1;
	private static final int ROLEID = PERSONID+1;
	private static final int LOGINNAME = ROLEID+1;
	private static final int USERPASSWORD = LOGINNAME + 1;
	private static final int CREATIONDATETIME = USERPASSWORD + 1;
	private static final int MODIFICATIONDATETIME = CREATIONDATETIME + 1;
	private static final int LASTLOGINDATETIME = MODIFICATIONDATETIME + 1;
	private static final int ISSUSPENDED = LASTLOGINDATETIME + 1;
	private static final int SUSPENDONDATETIME = ISSUSPENDED + 1;
	private static final int SUSPENTIONENDDATE = SUSPENDONDATETIME + 1;
	private static final int DELETEFLAG = SUSPENTIONENDDATE + 1;

	private static Users UserSet;

	Hashtable<Integer,User> userList = null;

	/**
	 * Creates the instance lazily; later calls return the same object and therefore the same
	 * cache.
	 */
	public static Users createUserSet() {
		if (UserSet == null) {
			UserSet = new Users();
		}
		return UserSet;
	}

	private Users() {
	}

	/**
	 * The uid argument only seeds the new User; addUser(User) replaces it with a fresh id, and the
	 * method returns that id or -1.
	 */
	public int addUser(int uid, String loginName, String password, int roleid) {
		User u = new User (uid, loginName, password, roleid);
		uid = addUser(u);
		return uid;
	}

	@Override
	public int add(IDataType o) {
		if (o instanceof User) {
			return addUser((User)o);
		} else {
			return -1;
		}
	}

	/**
	 * Sets a fresh id and both timestamps on usr before the insert, so usr is changed even when
	 * the insert fails; returns the new id, or -1 when no row was written.
	 */
	public int addUser(User usr) {

		usr.setID(SQLCommandHelpers.getUniqueIDCommand("VTUser", "id"));

		usr.setCreationDateTime(Calendar.getInstance().getTimeInMillis());

		usr.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(UserInsert, usr);

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);

		if (count > 0) {
			getUserData().put(usr.getID(), usr);
			fireChangeEvent(new ChangeEvent(usr));
			return usr.getID();
		} else {
			return -1;
		}
	}

	@Override
	public int update(IDataType o) {
		if (o instanceof User) {
			return updateUser((User)o);
		} else {
			return -1;
		}
	}

	/**
	 * Refreshes only the modification time. An id with no row gives count 0 and -1, and the cached
	 * entry stays as it was.
	 */
	public int updateUser(User usr) {

		usr.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(UserUpdate, usr);

		int count = AgentCommander.AgentCommander.executeNonQuery (sql);

		if (count > 0) {
			getUserData().put(usr.getID(), usr);
			fireChangeEvent(new ChangeEvent(usr));
			return usr.getID();
		} else {
			return -1;
		}
	}

	@Override
	public Hashtable<Integer, IDataType> getData() {
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for (User usr: getUserData().values()) {
			tempData.put(usr.getID(), usr);
		}
		return tempData;
	}

	public Hashtable<Integer, User> getUserData() {
		// Queries only while userList is null. A null result caches an empty table, and this
		// method does not query again.
		if (userList == null) {

			userList = new Hashtable<Integer, User>();

			Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(UserSelectAll);

			if (rows != null) {

				// the first two rows of the result are not data rows
				rows.remove(0);

				rows.remove(0);

				Iterator<Object[]> rowIterator = rows.iterator();
				while (rowIterator.hasNext()) {
					Object[] row = rowIterator.next();

					// The constructor gets the creation and last-login times. The modification
					// time, suspension flag and both suspension dates are set afterwards from
					// their own columns. issuspended and isdeleted count as true only when they
					// equal 1.
					User usr = new User ((Integer)row[ID],
							(Integer)row[PERSONID],
							(String)row[LOGINNAME],
							(String)row[USERPASSWORD],
							(Integer)row[ROLEID],
							(Long)row[CREATIONDATETIME],
							(Long)row[LASTLOGINDATETIME]
									);
					if ((Integer)row[DELETEFLAG] ==1) {
						usr.setDeleted(true);
					}
					usr.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
					usr.setSuspended(((Integer)row[ISSUSPENDED] == 1));
					usr.setSuspendOnDateTime((Long)row[SUSPENDONDATETIME]);
					usr.setUnsuspendOnDateTime((Long)row[SUSPENTIONENDDATE]);
					userList.put(usr.getID(), usr);
				}
			}
		}

		return userList;
	}

	@Override
	public IDataType getItem(int id) {
		return (getUser(id));
	}

	public User getUser (int id) {		
		return getUserData().get(id);
	}

	/**
	 * Compares login names ignoring case and returns the first hit in Hashtable order, which is
	 * unspecified when names repeat. Returns null when nothing matches, including for a null
	 * loginName.
	 */
	public User getUser(String loginName) {
		for (User u: getUserData().values()) {
			if (u.getLoginName().equalsIgnoreCase(loginName)) {
				return u;
			}
		}
		return null;
	}

	/**
	 * Returns the first user with this person id, in unspecified order if several share it, or
	 * null.
	 */
	public User getUserForPerson(int id) {
		for (User u: getUserData().values()) {
			if (u.getPersonID() == id) {
				return u;
			}
		}
		return null;
	}

	@Override
	public boolean permanentlyDelete(int id) {
		boolean result = false;
		User usr = getUser(id);

		if (usr == null) {
			return false;
		}

		String sql = SQLCommandHelpers.getFormattedCommand(UserDelete, usr);

		int count = AgentCommander.AgentCommander.executeNonQuery (sql);

		if (count > 0) {
			getUserData().remove(id);
			result = true;
			fireChangeEvent(null);
		}
		return result;
	}

	/**
	 * Scans the cached keys, loading them if needed, and is true only for an exact id match.
	 */
	public boolean containsUserID(int id) {
		for (int i : getUserData().keySet()) {
			if (i == id)
				return true;
		}
		return false;
	}

}
