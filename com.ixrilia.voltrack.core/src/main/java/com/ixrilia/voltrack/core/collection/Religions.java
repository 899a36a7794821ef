/*
 * Keeps the religion records, loaded once from the VTReligion table into a Hashtable keyed by id,
 * and writes additions and edits back with SQL built from the templates below. One shared instance
 * comes from createReligionSet. Every read goes through getReligionData, which fills the cache on
 * first use. add and update change the cache and fire a change event only after the database
 * reports an affected row.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Religion;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Religions extends AbstractDataSet implements IDataSet {

	private static final String ReligionSelectAll =
			"SELECT id, name, creationdatetime, modificationdatetime, isdeleted " +
			"FROM VTReligion";

	private static final String ReligionInsert =
			"INSERT INTO VTReligion(id, name, creationdatetime, modificationdatetime, isdeleted) " +
			"VALUES ( ${ID}, '${NAME}', ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";

	private static final String ReligionUpdate =
			"UPDATE VTReligion " +
			"SET name='${NAME}', modificationdatetime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} " +
			"WHERE id=${ID}";

	/**
	 * These are positions in each row array and must follow the SELECT column order; for example
	 * DELETEFLAG works out to 4, the fifth column isdeleted.
	 */
	private static final int ID = 0;
	private static final int NAME = ID + 1;
	private static final int CREATIONDATETIME = NAME +1;
	private static final int MODIFICATIONDATETIME = CREATIONDATETIME + 1;
	private static final int DELETEFLAG = MODIFICATIONDATETIME + 1;

	List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	private static Religions religions;

	Hashtable<Integer,Religion> religionList = null;

	/**
	 * Creates the instance lazily; later calls return the same object, so all callers share one
	 * cache.
	 */
	public static Religions createReligionSet() {
		if (religions == null) {
			religions = new Religions();
		}
		return religions;
	}

	private Religions() {
	}

	/**
	 * The -1 id is only a placeholder, replaced inside addReligion(Religion); returns the new id
	 * or -1.
	 */
	public int addReligion(String name) {
		int id = -1;
		Religion r = new Religion (id, name);
		id = addReligion(r);
		return id;
	}
	
	@Override
	public int add(IDataType o) {
		if (o instanceof Religion) {
			return addReligion((Religion)o);
		} else {
			return -1;
		}
	}


	/**
	 * Sets a fresh id and both timestamps on r itself, so r is changed even if the insert then
	 * fails; returns the new id, or -1 when no row was written.
	 */
	public int addReligion(Religion r) {

		r.setID(SQLCommandHelpers.getUniqueIDCommand("VTReligion", "id"));

		r.setCreationDateTime(Calendar.getInstance().getTimeInMillis());

		r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(ReligionInsert, r);

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);

		// A failed insert leaves the cache and the listeners untouched.
		if (count > 0) {
			getReligionData().put(r.getID(), r);
			fireChangeEvent(new ChangeEvent(r));
			return r.getID();
		} else {
			return -1;
		}
	}

	@Override
	public int update(IDataType o) {
		if (o instanceof Religion) {
			return updateReligion((Religion)o);
		} else {
			return -1;
		}
	}

	
	/**
	 * Only the modification time is refreshed; the creation time stays as it was. An id with no
	 * matching row gives count 0 and -1, and the cache is left as it was.
	 */
	public int updateReligion(Religion r) {

		r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());

		String sql = SQLCommandHelpers.getFormattedCommand(ReligionUpdate, r);

		int count = AgentCommander.AgentCommander.executeNonQuery (sql);

		if (count > 0) {
			getReligionData().put(r.getID(), r);
			fireChangeEvent(new ChangeEvent(r));
			return r.getID();
		} else {
			return -1;
		}

	}

	@Override
	public Hashtable<Integer, IDataType> getData() {
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for (Religion r: getReligionData().values()) {
			tempData.put(r.getID(), r);
		}
		return tempData;
	}

	/**
	 * Queries only while religionList is null. Once it is set, later calls return the cached
	 * table, even when a null query result left it empty.
	 */
	public Hashtable<Integer, Religion> getReligionData() {
		if (religionList == null) {

			religionList = new Hashtable<Integer, Religion>();

			Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(ReligionSelectAll);

			if (rows != null) {

				// the first two rows of the result are not data rows
				rows.remove(0);

				rows.remove(0);

				Iterator<Object[]> rowIterator = rows.iterator();
				while (rowIterator.hasNext()) {
					Object[] row = rowIterator.next();

					// The casts expect Integer for id and flag and Long for the timestamps; any
					// other type throws ClassCastException, and a null flag fails on unboxing.
					Religion r = new Religion ((Integer)row[ID], 
							(String)row[NAME]);
					r.setCreationDateTime((Long)row[CREATIONDATETIME]);
					r.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
					if ((Integer)row[DELETEFLAG] ==1) {
						r.setDeleted(true);
					}
					religionList.put(r.getID(), r);
				}
			}
		}

		return religionList;
	}

	@Override
	public IDataType getItem(int id) {
		return (getReligion(id));
	}

	public Religion getReligion (int id) {		
		return getReligionData().get(id);
	}

	@Override
	public boolean permanentlyDelete(int id) {
		return false;
	}

}
