/*
 * Mirrors the VTInterest table as VolunteerInterest objects keyed by ID, with one shared instance
 * from createInterestSet. getInterestData runs the select-all query on every call and replaces
 * interestList with a fresh map, so each lookup, add and update reads the table again. An add
 * takes a new ID, inserts the row, puts the object into the reloaded map and fires a change event;
 * an update does the same with UPDATE. Rows are never removed here: permanentlyDelete only returns
 * false, and the isdeleted column carries a deleted flag instead.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.VolunteerInterest;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class VolunteerInterests extends AbstractDataSet implements IDataSet {

	private static final String InterestSelectAll = "SELECT id, name, isdeleted FROM VTInterest";
	/**
	 * DELETEFLAG is written unquoted, so it is stored as a number. Rows read back with 1 are
	 * marked deleted.
	 */
	private static final String InterestInsert = "INSERT INTO VTInterest(id, name, isdeleted ) VALUES ( ${ID}, '${NAME}', ${DELETEFLAG} )";
	private static final String InterestUpdate = "UPDATE VTInterest SET name='${NAME}', isdeleted=${DELETEFLAG} WHERE id=${ID}";
	/**
	 * Positions in a select-all row, in the order id, name, isdeleted.
	 */
	private static final int ID = 0;
	private static final int NAME = 1;
	private static final int DELETEFLAG = 2;
	
	private static VolunteerInterests interests;
	
	Hashtable<Integer,VolunteerInterest> interestList = null;

	public static VolunteerInterests createInterestSet() {
		if(interests == null)
			interests = new VolunteerInterests();
		return interests;
	}
	
	private VolunteerInterests() {
		
	}
	
	public int addInterest( String name ) {
		// -1 stands for an unassigned ID until addInterest sets one. The result is the new ID, or
		// -1 if the insert affects no row.
		int sid = -1;
		
		VolunteerInterest s = new VolunteerInterest(sid, name);
		sid = addInterest(s);
		return sid;
	}

  public int add(IDataType o) {
    if(o instanceof VolunteerInterest) {
      return addInterest((VolunteerInterest)o);
    } else
      return -1;
  }
	
	public int addInterest(VolunteerInterest s) {

		// The ID must be set before formatting, because the insert uses ${ID}.
		s.setID(SQLCommandHelpers.getUniqueIDCommand("VTInterest","id") );
		String sql = SQLCommandHelpers.getFormattedCommand(InterestInsert, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			// The put goes into the map that was just reloaded from the table; the next read
			// builds a new map again.
			getInterestData().put(s.getID(),s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;
	}
	
  public int update(IDataType o) {
    if(o instanceof VolunteerInterest) {
      return updateInterest((VolunteerInterest)o);
    } else
      return -1;
  }
  
  public int updateInterest(VolunteerInterest s) {

		String sql = SQLCommandHelpers.getFormattedCommand(InterestUpdate, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			getInterestData().put(s.getID(), s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;

  }
  
  public Hashtable<Integer,IDataType> getData() {
    Hashtable<Integer,IDataType> tempData = new Hashtable<Integer,IDataType>();
    for(VolunteerInterest v: getInterestData().values())
      tempData.put(v.getID(),v);
    return tempData;
  }

	public Hashtable<Integer,VolunteerInterest> getInterestData() {
		// There is no null check, so every call discards the old map and queries again.
		interestList = new Hashtable<Integer,VolunteerInterest>();

	  // Execute the SQL
	  Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(InterestSelectAll);
	  if ( rows != null ) {
	    rows.remove(0); rows.remove(0); // skip the two leading non-data rows
	    Iterator<Object[]> intr = rows.iterator();

	    while(intr.hasNext()) {

	      Object[] row = intr.next();
	      VolunteerInterest v = new VolunteerInterest((Integer)row[ID],(String)row[NAME]);

	      // Only a flag equal to 1 marks the interest deleted; any other value leaves it active.
	      if((Integer)row[DELETEFLAG] == 1)
	        v.setDeleted(true);
	      interestList.put(v.getID(), v);
	    }
	  }

	  return interestList;
	}
	
  public IDataType getItem( int id ) {
    return getInterest(id);
  }
  
	public VolunteerInterest getInterest(int id) {
		return getInterestData().get(id);
	}
	
	/**
	 * The match ignores case, so "Music" and "MUSIC" find the same interest. It returns the first
	 * hit in hashtable order, or null.
	 */
	public VolunteerInterest getInterest(String name) {
    for(VolunteerInterest v : getInterestData().values()) {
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
	 * Scans the keys of a freshly loaded map and returns true when any key equals _id.
	 */
	public boolean containsInterestID(int _id) {
    for(int i : getInterestData().keySet()) {
      if(i == _id)
        return true;
    }
    return false;
	}
}
