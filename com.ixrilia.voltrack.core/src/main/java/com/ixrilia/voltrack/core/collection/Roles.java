/*
 * Holds role records with their read, create, modify and delete privilege flags, cached from the
 * VTRole table in a Hashtable keyed by id. A single instance from createRoleSet serves all
 * callers. getRoleData fills the cache on first use, and every lookup goes through it. Adds and
 * updates write SQL from the templates below, and only when a row is affected do they store the
 * record and fire a change event. permanentlyDelete removes a role from both the table and the
 * cache.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Role;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Roles extends AbstractDataSet implements IDataSet {

	private static final String RoleSelectAll =
			"SELECT id, sortnumber, name, readPrivs, modifyPrivs, deletePrivs, createPrivs, creationdatetime, modificationdatetime, isdeleted " +
					"FROM VTRole";

	private static final String RoleInsert =
			"INSERT INTO VTRole (id, sortnumber, name, readPrivs, modifyPrivs, deletePrivs, createPrivs, creationdatetime, modificationdatetime, isdeleted ) " +
					"VALUES ( ${ID}, ${SORTNUMBER}, '${NAME}', ${READ}, ${MODIFY}, ${DELETE}, ${CREATE}, ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";

	private static final String RoleUpdate =
			"UPDATE VTRole " +
					"SET sortnumber= ${SORTNUMBER}, name='${NAME}', readPrivs=${READ}, modifyPrivs=${MODIFY}, deletePrivs=${DELETE}, createPrivs=${CREATE}, modificationdatetime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} " +
					"WHERE id=${ID}";

	/**
	 * Matches only a row already flagged isdeleted=1, so a role must be marked deleted through
	 * updateRole before it can be removed.
	 */
	private static final String RoleDelete =
			"DELETE FROM VTRole " +
					"WHERE isdeleted=1 AND id=${ID}";

	/**
	 * These are indices into each row and must follow the RoleSelectAll column order; for example
	 * CREATEPRIVS is 6, the seventh column createPrivs.
	 */
	private static final int ID = 0;
	private static final int SORTNUMBER = ID + 1;
	private static final int NAME = SORTNUMBER + 1;
	private static final int READPRIVS = NAME + 1;
	private static final int MODIFYPRIVS = READPRIVS + 1;
	private static final int DELETEPRIVS = MODIFYPRIVS + 1;
	private static final int CREATEPRIVS = DELETEPRIVS + 1;
	private static final int CREATIONDATETIME = CREATEPRIVS + 1;
	private static final int MODIFICATIONDATETIME = CREATIONDATETIME + 1;
	private static final int DELETEFLAG = MODIFICATIONDATETIME + 1;

	List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	private static Roles roles;

	Hashtable<Integer,Role> roleList = null;

	public static Roles createRoleSet() {
		if (roles == null) {
			roles = new Roles();
		}
		return roles;
	}

	private Roles() {
	}

	/**
	 * The arguments come in the order read, create, modify, delete, which is not the table's
	 * column order; the -1 id is replaced during the insert.
	 */
	public int addRole(int sortNumber, String name, boolean read, boolean create, boolean modify, boolean delete) {
		int id = -1;
		Role r = new Role (id, sortNumber, name, read, create, modify, delete);
		
		id = addRole(r);
		return id;
	}

	@Override
	public int add(IDataType o) {
		if (o instanceof Role) {
			return addRole((Role)o);
		} else {
			return -1;
		}
	}


	/**
	 * Sets a fresh id and both timestamps on r before the insert, so r is changed even if the
	 * insert fails; returns the new id or -1.
	 */
	public int addRole(Role r) {

		r.setID(SQLCommandHelpers.getUniqueIDCommand("VTRole", "id"));

		r.setCreationDateTime(Calendar.getInstance().getTimeInMillis());

		r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(RoleInsert, r);

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);

		if (count > 0) {
			getRoleData().put(r.getID(), r);
			fireChangeEvent(new ChangeEvent(r));
			return r.getID();
		} else {
			return -1;
		}
	}

	@Override
	public int update(IDataType o) {
		if (o instanceof Role) {
			return updateRole((Role)o);
		} else {
			return -1;
		}
	}

	
	/**
	 * Refreshes only the modification time. If no row has r's id, count is 0, the call returns -1,
	 * and the cache keeps its old entry.
	 */
	public int updateRole(Role r) {

		r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(RoleUpdate, r);

		int count = AgentCommander.AgentCommander.executeNonQuery (sql);

		if (count > 0) {
			getRoleData().put(r.getID(), r);
			fireChangeEvent(new ChangeEvent(r));
			return r.getID();
		} else {
			return -1;
		}

	}

	@Override
	public Hashtable<Integer, IDataType> getData() {
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for (Role r: getRoleData().values()) {
			tempData.put(r.getID(), r);
		}
		return tempData;
	}

	/**
	 * Loads from the database only while roleList is null. A null query result leaves an empty
	 * cached table that is never retried here.
	 */
	public Hashtable<Integer, Role> getRoleData() {
		if (roleList == null) {

			roleList = new Hashtable<Integer, Role>();

			Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(RoleSelectAll);

			if (rows != null) {

				// the first two rows of the result are not data rows
				rows.remove(0);

				rows.remove(0);

				Iterator<Object[]> rowIterator = rows.iterator();
				while (rowIterator.hasNext()) {
					Object[] row = rowIterator.next();

					// The flags are passed in constructor order (read, create, modify, delete),
					// each taken from its own column index. A stored 1 means granted, and any
					// other value means not; a null value fails on unboxing.
					Role r = new Role ((Integer)row[ID], 
							(Integer)row[SORTNUMBER],
							(String)row[NAME],
							((Integer)row[READPRIVS] == 1),
							((Integer)row[CREATEPRIVS] == 1),
							((Integer)row[MODIFYPRIVS] == 1),
							((Integer)row[DELETEPRIVS] == 1) 
							);
					if ((Integer)row[DELETEFLAG] ==1) {
						r.setDeleted(true);
					}
					r.setCreationDateTime((Long)row[CREATIONDATETIME]);
					r.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
					roleList.put(r.getID(), r);
				}
			}
		}

		return roleList;
	}

	@Override
	public IDataType getItem(int id) {
		return (getRole(id));
	}

	public Role getRole (int id) {		
		return getRoleData().get(id);
	}

	@Override
	public boolean permanentlyDelete(int id) {
		boolean result = false;
		Role r = getRole(id);

		if (r == null) {
			return false;
		}

		String sql = SQLCommandHelpers.getFormattedCommand(RoleDelete, r);

		int count = AgentCommander.AgentCommander.executeNonQuery (sql);

		if (count > 0) {
			getRoleData().remove(id);
			result = true;
		}
		
		return result;
	}
	
	/**
	 * Scans the cached keys, loading them first if needed, and is true only for an exact id match.
	 */
	public boolean containsRoleID(int id) {
		for (int i : getRoleData().keySet()) {
			if (i == id)
				return true;
		}
		return false;
	}

}
