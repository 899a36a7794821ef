/*
 * Mirrors the VTStatus table as VolunteerStatus objects keyed by ID, with one shared instance from
 * createStatusSet. Unlike the interest and skill sets, getStatusData queries only on its first
 * call and then keeps returning the same statusList. Adds and updates therefore change that cached
 * map in place after the SQL succeeds, and then fire a change event. Statuses are marked deleted
 * through the isdeleted column; permanentlyDelete only returns false.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.VolunteerStatus;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class VolunteerStatuses extends AbstractDataSet implements IDataSet {

	private static final String StatusSelectAll = "SELECT id, name, isdeleted FROM VTStatus";
	/**
	 * NAME is quoted as text; ID and DELETEFLAG are inserted as bare numbers.
	 */
	private static final String StatusInsert = "INSERT INTO VTStatus(id, name, isdeleted ) VALUES ( ${ID}, '${NAME}', ${DELETEFLAG} )";
	private static final String StatusUpdate = "UPDATE VTStatus SET name='${NAME}', isdeleted=${DELETEFLAG} WHERE id=${ID}";
	/**
	 * Positions of id, name and isdeleted in a select-all row.
	 */
	private static final int ID = 0;
	private static final int NAME = 1;
	private static final int DELETEFLAG = 2;
	
	private static VolunteerStatuses statuses;
	
	Hashtable<Integer,VolunteerStatus> statusList = null;

	public static VolunteerStatuses createStatusSet() {
		if(statuses == null)
			statuses = new VolunteerStatuses();
		return statuses;
	}
	
	private VolunteerStatuses() {
		
	}
	
	public int addStatus( String name ) {
		// -1 marks the ID as unassigned. The result is the new ID, or -1 if the insert fails.
		int sid = -1;
		
		VolunteerStatus s = new VolunteerStatus(sid, name);
		sid = addStatus(s);
		return sid;
	}

  public int add(IDataType o) {
    if(o instanceof VolunteerStatus) {
      return addStatus((VolunteerStatus)o);
    } else
      return -1;
  }
	
	public int addStatus(VolunteerStatus s) {

		// The ID is set before formatting because the insert template needs ${ID}.
		s.setID(SQLCommandHelpers.getUniqueIDCommand("VTStatus","id") );
		String sql = SQLCommandHelpers.getFormattedCommand(StatusInsert, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			// Because the map is cached, this put is what makes the new status visible to later
			// lookups.
			getStatusData().put(s.getID(),s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;
	}
	
  public int update(IDataType o) {
    if(o instanceof VolunteerStatus) {
      return updateStatus((VolunteerStatus)o);
    } else
      return -1;
  }
  
  public int updateStatus(VolunteerStatus s) {

		// The row is matched by the status's ID in the WHERE clause.
		String sql = SQLCommandHelpers.getFormattedCommand(StatusUpdate, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			// Replaces the cached entry for this ID with the object passed in.
			getStatusData().put(s.getID(), s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;

  }
  
  public Hashtable<Integer,IDataType> getData() {
    Hashtable<Integer,IDataType> tempData = new Hashtable<Integer,IDataType>();
    for(VolunteerStatus v: getStatusData().values())
      tempData.put(v.getID(),v);
    return tempData;
  }

	public Hashtable<Integer,VolunteerStatus> getStatusData() {
		// Loads only once. A null query result leaves an empty map, which is then never reloaded.
		if(statusList == null) {
			statusList = new Hashtable<Integer,VolunteerStatus>();
	
		  // Execute the SQL
		  Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(StatusSelectAll);
		  if ( rows != null ) {
		    rows.remove(0); rows.remove(0); // skip the two leading non-data rows
		    Iterator<Object[]> intr = rows.iterator();
		
		    while(intr.hasNext()) {

		      Object[] row = intr.next();
		      VolunteerStatus v = new VolunteerStatus((Integer)row[ID],(String)row[NAME]);

		      // Only a flag equal to 1 sets the deleted marker.
		      if((Integer)row[DELETEFLAG] == 1)
		        v.setDeleted(true);
		      statusList.put(v.getID(), v);
        }
      }
		}
		return statusList;
	}
	
  public IDataType getItem( int id ) {
    return getStatus(id);
  }
  
	public VolunteerStatus getStatus(int id) {
		return getStatusData().get(id);
	}
	
	/**
	 * Case-insensitive: "Active" matches "ACTIVE". Returns the first hit in hashtable order, or
	 * null.
	 */
	public VolunteerStatus getStatus(String name) {
    for(VolunteerStatus v : getStatusData().values()) {
      if(v.getName().equalsIgnoreCase(name)) {
        return v;
      }
    }
		return null;
	}
	
	/**
	 * No SQL is run, and the result is false for every ID.
	 */
	public boolean permanentlyDelete(int id) { return false; }
	
	/**
	 * Returns true when the cached key set contains _id.
	 */
	public boolean containsStatusID(int _id) {
    for(int i : getStatusData().keySet()) {
      if(i == _id)
        return true;
    }
    return false;
	}
}
