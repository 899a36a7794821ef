/*
 * Mirrors the VTSkill table as VolunteerSkill objects keyed by ID, behind one shared instance from
 * createSkillSet. getSkillData queries the whole table each time it is called and builds a new
 * skillsList, so add, update, getSkill and containsSkillID all work from a fresh read. Writes set
 * up the SQL from a template and the skill, run it, and only on a positive row count update the
 * map and notify listeners. Skills are flagged through isdeleted instead of being deleted.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.VolunteerSkill;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class VolunteerSkills extends AbstractDataSet implements IDataSet {

	private static final String SkillSelectAll = "SELECT id, name, isdeleted FROM VTSkill";
	/**
	 * ID and DELETEFLAG go in unquoted as numbers, while NAME is wrapped in single quotes.
	 */
	private static final String SkillInsert = "INSERT INTO VTSkill(id, name, isdeleted ) VALUES ( ${ID}, '${NAME}', ${DELETEFLAG} )";
	private static final String SkillUpdate = "UPDATE VTSkill SET name='${NAME}', isdeleted=${DELETEFLAG} WHERE id=${ID}";
	/**
	 * Row positions for id, name and isdeleted in the select-all result.
	 */
	private static final int ID = 0;
	private static final int NAME = 1;
	private static final int DELETEFLAG = 2;
	
	/**
	 * The shared instance, created on the first createSkillSet call.
	 */
	private static VolunteerSkills skills;
	
	Hashtable<Integer,VolunteerSkill> skillsList = null;

	public static VolunteerSkills createSkillSet() {
		if(skills == null)
			skills = new VolunteerSkills();
		return skills;
	}
	
	private VolunteerSkills() {
		
	}
	
	public int addSkill( String name ) {
		// The skill starts with ID -1; addSkill assigns the real one.
		int sid = -1;
		
		VolunteerSkill s = new VolunteerSkill(sid, name);
		sid = addSkill(s);
		return sid;
	}

  public int add(IDataType o) {
    if(o instanceof VolunteerSkill) {
      return addSkill((VolunteerSkill)o);
    } else
      return -1;
  }
	
	public int addSkill(VolunteerSkill s) {

		// A fresh ID is taken from the VTSkill id column before formatting, because the insert
		// needs ${ID}.
		s.setID(SQLCommandHelpers.getUniqueIDCommand("VTSkill","id") );
		String sql = SQLCommandHelpers.getFormattedCommand(SkillInsert, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		// Zero affected rows returns -1, with no map change and no event.
		if ( count > 0 ) {
			getSkillData().put(s.getID(),s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;
	}
	
  public int update(IDataType o) {
    if(o instanceof VolunteerSkill) {
      return updateSkill((VolunteerSkill)o);
    } else
      return -1;
  }
  
  public int updateSkill(VolunteerSkill s) {

		// The WHERE clause uses the skill's current ID, so an object whose ID was never assigned
		// matches no stored row.
		String sql = SQLCommandHelpers.getFormattedCommand(SkillUpdate, s );

		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			getSkillData().put(s.getID(), s);
			fireChangeEvent(new ChangeEvent(s));
			return s.getID();
		}

		return -1;

  }
  
  public Hashtable<Integer,IDataType> getData() {
    Hashtable<Integer,IDataType> tempData = new Hashtable<Integer,IDataType>();
    for(VolunteerSkill v: getSkillData().values())
      tempData.put(v.getID(),v);
    return tempData;
  }

	public Hashtable<Integer,VolunteerSkill> getSkillData() {
		// Each call replaces skillsList, so edits made to a map returned earlier are lost on the
		// next read.
		skillsList = new Hashtable<Integer,VolunteerSkill>();

	  // Execute the SQL
	  Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(SkillSelectAll);
	  if ( rows != null ) {
	    rows.remove(0); rows.remove(0); // skip the two leading non-data rows
	    Iterator<Object[]> intr = rows.iterator();

	    while(intr.hasNext()) {

	      Object[] row = intr.next();
	      VolunteerSkill v = new VolunteerSkill((Integer)row[ID],(String)row[NAME]);

	      // A flag of 1 marks the skill deleted; 0 or any other value leaves it active.
	      if((Integer)row[DELETEFLAG] == 1)
	        v.setDeleted(true);
	      skillsList.put(v.getID(), v);
      }
    }

    return skillsList;
	}
	
  public IDataType getItem( int id ) {
    return getSkill(id);
  }
  
	public VolunteerSkill getSkill(int id) {
		return getSkillData().get(id);
	}
	
	/**
	 * Case-insensitive name search: "Driving" finds a stored "DRIVING". Returns the first hit or
	 * null.
	 */
	public VolunteerSkill getSkill(String name) {
    for(VolunteerSkill v : getSkillData().values()) {
      if(v.getName().equalsIgnoreCase(name)) {
        return v;
      }
    }
		return null;
	}
	
	/**
	 * Nothing is deleted; the result is false for every ID.
	 */
	public boolean permanentlyDelete(int id) { return false; }
	
	/**
	 * True when the freshly loaded key set holds _id.
	 */
	public boolean containsSkillID(int _id) {
    for(int i : getSkillData().keySet()) {
      if(i == _id)
        return true;
    }
    return false;
	}
}
