/*
 * Keeps volunteer records in step with Volunteer objects through one shared instance. These
 * records are stored in the VTPerson and VTVolunteer tables, together with their interest, skill
 * and education rows. Writes fill SQL templates with a volunteer's values and run them through
 * AgentCommander. The insert or update of the person row must affect at least one row before the
 * linked rows are written, the in-memory table is touched and listeners are told. Reads rebuild
 * the whole volunteer table from the database on every call, so each lookup, search and id check
 * sees current rows.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerEducation;
import com.ixrilia.voltrack.core.data.VolunteerInterest;
import com.ixrilia.voltrack.core.data.VolunteerSkill;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The constructor is private, so callers get the shared instance from createVolunteerSet.
 */
public class Volunteers extends AbstractDataSet implements IDataSet {
	
	/**
	 * Column order here is what the index constants below rely on; only undeleted persons linked
	 * with organizationID 0 are returned.
	 */
	private static final String VolunteerSelectAll = "SELECT " +
														"p.id, p.ssn, p.firstname, p.middlename, p.lastname, " +
														"p.address1, p.address2, p.city, p.state, p.zip, " +
														"p.phone, p.cellular, p.pager, p.fax, p.email, " +
														"dateofbirth, dobset, genderid, p.raceid, p.religionid, " +
														"p.statusid, p.imagepath, p.notes, " +
														"p.creationdatetime, p.modificationdatetime, p.isdeleted " +
														"FROM VTVolunteer v, VTPerson p " +
														"WHERE p.id = v.personID AND p.isdeleted=0 AND v.organizationID=0";

	/**
	 * The ${NAME} placeholders are filled by SQLCommandHelpers.getFormattedCommand from the
	 * volunteer passed in; text values sit inside quotes, while ids, flags and timestamps do not.
	 */
	private static final String VolunteerInsert = "INSERT INTO VTPerson (" +
													"id, ssn, firstname, middlename, lastname, " +
													"address1, address2, city, state, zip, " +
													"phone, cellular, pager, fax, email, " +
													"dateofbirth, dobset, genderid, raceid, religionid, " +
													"statusid, imagepath, notes, " +
													"creationdatetime, modificationdatetime, isdeleted " +
													") VALUES ( " +
													"${ID}, '${SSN}', '${FIRSTNAME}', '${MIDDLENAME}', '${LASTNAME}', " +
													"'${ADDRESS1}', '${ADDRESS2}', '${CITY}', '${STATE}', '${ZIP}', " +
													"'${PHONE}', '${CELLULAR}', '${PAGER}', '${FAX}', '${EMAIL}', " +
													"${DATEOFBIRTH}, ${DOBSETFLAG}, ${GENDERID}, ${RACEID}, ${RELIGIONID}, " +
													"${STATUSID}, '${IMAGEPATH}', '${NOTES}', " +
													"${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} " +
													")";
	
	/**
	 * Links the new person to organization 0, which is the value the select-all filter looks for;
	 * without this row the person would not be read back.
	 */
	private static final String VolunteerInsert2 = "INSERT INTO VTVolunteer ( personID, organizationID ) VALUES (${ID}, 0)";
	
	/**
	 * creationdatetime is left out, so an update keeps the original creation time.
	 */
	private static final String VolunteerUpdate = "UPDATE VTPerson SET " +
													"ssn='${SSN}', firstname='${FIRSTNAME}', middlename='${MIDDLENAME}', " +
													"lastname='${LASTNAME}', address1='${ADDRESS1}', address2='${ADDRESS2}', " +
													"city='${CITY}',state='${STATE}', zip='${ZIP}', " +
													"phone='${PHONE}', cellular='${CELLULAR}', pager='${PAGER}', fax='${FAX}', email='${EMAIL}', " +
													"dateofbirth=${DATEOFBIRTH}, dobset=${DOBSETFLAG}, genderid=${GENDERID}, raceid=${RACEID}, religionid=${RELIGIONID}, " +
													"statusid=${STATUSID}, imagepath='${IMAGEPATH}', notes='${NOTES}', " +
													"modificationdatetime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} " +
													"WHERE id=${ID}";
	
	/**
	 * Matches only when isdeleted is already 1, so a record has to be flagged through an update
	 * before it can be removed for good.
	 */
	private static final String VolunteerDelete = "DELETE FROM VTPerson WHERE isdeleted=1 AND id=${ID}";
	
	private static final String VolunteerDelete2 = "DELETE FROM VTVolunteer WHERE personID=${ID}";
	
	private static final String InterestSelectForPerson = "SELECT interestID FROM VTPersonInterest WHERE personID=${ID}";
	
	private static final String InterestDeleteAll = "DELETE FROM VTPersonInterest WHERE personID=${ID}";
	
	private static final String SkillSelectForPerson = "SELECT skillID FROM VTPersonSkill WHERE personID=${ID}";
	
	private static final String SkillDeleteAll = "DELETE FROM VTPersonSkill WHERE personID=${ID}";
	
	/**
	 * The column order here differs from the VolunteerEducation constructor's argument order; the
	 * reader below maps them by index.
	 */
	private static final String EducationSelectForPerson = "SELECT id, typeid, name, majorid, gpa, notes, yearcomplete FROM VTEducation WHERE personID=${ID} AND isdeleted=0";
	
	/**
	 * Indexes into each select-all row, matching the column order of VolunteerSelectAll; for
	 * example STATUSID 20 is the 21st column, p.statusid.
	 */
	private static final int ID = 0;
	private static final int SSN = 1;
	private static final int FIRSTNAME = 2;
	private static final int MIDDLENAME = 3;
	private static final int LASTNAME = 4;
	private static final int ADDRESS1 = 5;
	private static final int ADDRESS2 = 6;
	private static final int CITY = 7;
	private static final int STATE = 8;
	private static final int ZIP = 9;
	private static final int PHONE = 10;
	private static final int CELLULAR = 11;
	private static final int PAGER = 12;
	private static final int FAX = 13;
	private static final int EMAIL = 14;
	private static final int DATEOFBIRTH = 15;
	private static final int DOBSETFLAG = 16;
	private static final int GENDERID = 17;
	private static final int RACEID = 18;
	private static final int RELIGIONID = 19;
	private static final int STATUSID = 20;
	private static final int IMAGEPATH = 21;
	private static final int NOTES = 22;
	private static final int CREATIONDATETIME = 23;
	private static final int MODIFICATIONDATETIME = 24;
	private static final int DELETEFLAG = 25;

	List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();

	/**
	 * Shared instance, created on the first createVolunteerSet call.
	 */
	private static Volunteers volunteers;
	
	

	public static Volunteers createVolunteerSet() {
		if(volunteers==null) {
			volunteers = new Volunteers();
		}
		return volunteers;
	}
	
	/**
	 * Replaced with a fresh table on every getVolunteerData call; null until the first one.
	 */
	Hashtable<Integer, Volunteer> volunteerList = null;

	private Volunteers() {

	}
	
	public int addVolunteer(String ssn, String firstname, String middlename, String lastname, String email, Address address, String phone, String fax, String pager, String cellular, String notes) {
		// -1 is a placeholder. addVolunteer(Volunteer) overwrites it with a new ID, and -1 is what
		// comes back if the insert affects no rows.
		int vid = -1;
		Volunteer vol = new Volunteer(vid, ssn, firstname, lastname, email, address);
		vol.setMiddlename(middlename);
		vol.setPhone(phone);
		vol.setFax(fax);
		vol.setCellular(cellular);
		vol.setPager(pager);
		vol.setNotes(notes);
		
		vid = addVolunteer(vol);
		return vid;
	}
	
	@Override
	public int add(IDataType o) {
		// Anything that is not a Volunteer gives -1, the same value as a failed insert.
		if( o instanceof Volunteer ) {
			return addVolunteer((Volunteer) o);
		}
		return -1;
	}
	
	public int addVolunteer(Volunteer v) {
		// A fresh VTPerson id is taken before the insert, so any ID already on the volunteer is
		// replaced; the two timestamps are read separately and can differ by a millisecond.
		v.setID( SQLCommandHelpers.getUniqueIDCommand("VTPerson", "id"));
		v.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
		v.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteerInsert, v);
		String sql2 = SQLCommandHelpers.getFormattedCommand(VolunteerInsert2, v);
		
		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		// The link row, table entry, interests, skills and education are written only after the
		// person row went in; with count 0 nothing else runs and -1 is returned.
		if(count>0) {
			AgentCommander.AgentCommander.executeNonQuery(sql2);
			this.getVolunteerData().put(v.getID(),v);
			
			addInterests(v);
			addSkills(v);
			updateEducationalRecords(v);
			fireChangeEvent(new ChangeEvent(v));
			
			return v.getID();
		}
		
		return -1;
	}
	
	/**
	 * Inserts one link row per interest without checking for existing rows; the update path clears
	 * the old rows first so they do not pile up.
	 */
	private void addInterests(Volunteer v) {
		for(VolunteerInterest i: v.getInterests()) {
			String sql = new StringBuilder("INSERT INTO VTPersonInterest(personID, interestID) VALUES (").append(v.getID()).append(", ").append(i.getID()).append(")").toString();  
			AgentCommander.AgentCommander.executeNonQuery(sql);
		}
	}
	
	private void addSkills(Volunteer v) {
		
		for(VolunteerSkill s: v.getSkillSet()) {
			String sql = new StringBuilder("INSERT INTO VTPersonSkill(personID, skillID) VALUES (").append(v.getID()).append(", ").append(s.getID()).append(")").toString();  
			AgentCommander.AgentCommander.executeNonQuery(sql);
		}
	}
	
	@Override
	public int update(IDataType o) {
		if(o instanceof Volunteer) {
			return updateVolunteer((Volunteer) o);
		}
		return -1;
	}
	
	/**
	 * Interest and skill link rows are replaced wholesale: every row for the person is deleted,
	 * then rewritten from the volunteer's current lists, so an entry dropped from a list
	 * disappears from its table.
	 */
	public int updateVolunteer(Volunteer v) {
		v.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteerUpdate, v);
		
		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if(count>0) {
			this.getVolunteerData().put(v.getID(), v);
			
			sql = SQLCommandHelpers.getFormattedCommand(InterestDeleteAll, v);
			AgentCommander.AgentCommander.executeNonQuery(sql);
			
			sql = SQLCommandHelpers.getFormattedCommand(SkillDeleteAll, v);
			AgentCommander.AgentCommander.executeNonQuery(sql);
			
			addInterests(v);
			addSkills(v);
			updateEducationalRecords(v);
			
			fireChangeEvent(new ChangeEvent(v));
			
			return v.getID();
		}
		
		return -1;
	}
	
	// doubles single quotes so text values stay inside their SQL string literal
	private static String escapeQuotes(String s) {
		return s == null ? null : s.replace("'", "''");
	}
	
	private void updateEducationalRecords(Volunteer v) {
		for(VolunteerEducation edu: v.getEducation()) {
			String sql = "";
			
			// A negative ID marks an education record not yet stored; it gets a new VTEducation id
			// and is inserted with isdeleted 0. Any other ID is updated in place, including its
			// deleted flag, and since the education select skips isdeleted=1, a flagged record is
			// dropped on the next load.
			if(edu.getID()<0) {
				edu.setID( SQLCommandHelpers.getUniqueIDCommand("VTEducation", "id"));
				
				sql = new StringBuilder("INSERT INTO VTEducation ( ")
				.append("id, personid, typeid, name, majorid, gpa, notes, yearcomplete, isdeleted) VALUES ( ")
				.append(edu.getID()).append(", ")
				.append(v.getID()).append(", ")
				.append(edu.getTypeID()).append(", '")
				.append(escapeQuotes(edu.getName())).append("', ")
				.append(edu.getMajorID()).append(", ")
				.append(edu.getGPA()).append(", '")
				.append(escapeQuotes(edu.getNotes())).append("', '")
				.append(escapeQuotes(edu.getYearComplete())).append("', 0 )")
				.toString();
			} else {
				sql = new StringBuilder("UPDATE VTEducation SET ")
					.append("personid=").append(v.getID()).append(", ")
					.append("typeid=").append(edu.getTypeID()).append(", ")
					.append("name='").append(escapeQuotes(edu.getName())).append("', ")
					.append("majorid=").append(edu.getMajorID()).append(", ")
					.append("gpa=").append(edu.getGPA()).append(", ")
					.append("notes='").append(escapeQuotes(edu.getNotes())).append("', ")
					.append("yearcomplete='").append(escapeQuotes(edu.getYearComplete())).append("', ")
					.append("isdeleted=").append(edu.isDeleted() ? 1: 0)
					.append(" where id=").append(edu.getID())
					.toString();
			}
			
			AgentCommander.AgentCommander.executeNonQuery(sql);
		}
	}
	
	@Override
	public Hashtable<Integer, IDataType> getData() {
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for(Volunteer v: this.getVolunteerData().values()) {
			tempData.put(v.getID(), v);
		}
		return tempData;
	}
	
	/**
	 * Each call runs the select-all query and then three more per volunteer, for interests, skills
	 * and education; with 10 volunteers that is 1 + 30 queries.
	 */
	public Hashtable<Integer, Volunteer> getVolunteerData() {
		volunteerList = new Hashtable<Integer, Volunteer>();
		
		Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(VolunteerSelectAll);
		
		if(rows!=null) {
			// The first two entries of the result are not data rows and are removed before
			// reading. The sub-queries below do the same, so they need more than two entries to
			// hold any data.
			rows.remove(0);
			rows.remove(0);
			
			Iterator<Object[]> intr = rows.iterator();
			while(intr.hasNext()) {
				Object[] row = intr.next();
				
				Volunteer v = new Volunteer( 
								(Integer) row[ID],
								(String) row[SSN], 
								(String) row[FIRSTNAME],
								(String) row[LASTNAME], 
								(String)row[EMAIL], new Address((String)row[ADDRESS1], (String)row[ADDRESS2],(String)row[CITY],(String) row[STATE],(String)row[ZIP]));
				
				v.setMiddlename( (String) row[MIDDLENAME]);
				
				v.setPhone((String)row[PHONE]);
				v.setCellular((String)row[CELLULAR]);
				v.setPager((String)row[PAGER]);
				v.setFax((String) row[FAX]);
				
				v.setDateOfBirth((Long) row[DATEOFBIRTH]);
				// The flag column comes back as an Integer; only 1 counts as set.
				v.setDobSetFlag(((Integer) row[DOBSETFLAG]) == 1);
				
				v.setGenderID((Integer)row[GENDERID]);
				v.setRaceID((Integer)row[RACEID]);
				v.setReligionID((Integer)row[RELIGIONID]);
				v.setStatusID(((Integer)row[STATUSID]));
				v.setImagePath((String)row[IMAGEPATH]);
				v.setNotes((String)row[NOTES]);
				
				int deleteFlag = (Integer) row[DELETEFLAG];
				if(deleteFlag==1) {
					v.setDeleted(true);
				}
				
				v.setCreationDateTime((Long)row[CREATIONDATETIME]);
				v.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
							
				Vector<Object[]> interestRows = AgentCommander.AgentCommander.executeQuery(SQLCommandHelpers.getFormattedCommand(InterestSelectForPerson, v));

				if(interestRows!=null && interestRows.size()>2) {
					interestRows.remove(0);
					interestRows.remove(0);
					
					Iterator<Object[]> intrInterest = interestRows.iterator();
					while(intrInterest.hasNext()) {
						Object[] interestRow = intrInterest.next();
						// Each interestID is resolved to an interest object through the shared
						// interest set.
						v.addInterest(VolunteerInterests.createInterestSet().getInterest((Integer) interestRow[0]));
					}
				}
				
				Vector<Object[]> skillRows = AgentCommander.AgentCommander.executeQuery(SQLCommandHelpers.getFormattedCommand(SkillSelectForPerson, v));

				if(skillRows!=null && skillRows.size()>2) {
					skillRows.remove(0);
					skillRows.remove(0);
					
					Iterator<Object[]> intrSkill = skillRows.iterator();
					while(intrSkill.hasNext()) {
						Object[] skillRow = intrSkill.next();
						// Each skillID is resolved to a skill object through the shared skill set.
						v.addSkill(VolunteerSkills.createSkillSet().getSkill((Integer) skillRow[0]));
					}
				}
				
				Vector<Object[]> educationRows = AgentCommander.AgentCommander.executeQuery(SQLCommandHelpers.getFormattedCommand(EducationSelectForPerson, v));

				if(educationRows!=null && educationRows.size()>2) {
					educationRows.remove(0);
					educationRows.remove(0);
					
					Iterator<Object[]> intrEducation = educationRows.iterator();
					while(intrEducation.hasNext()) {
						Object[] educationRow = intrEducation.next();
						// educationRow[1] is typeid and [2] is name, swapped here to fit the
						// constructor's order; the gpa arrives as a BigDecimal and is narrowed to
						// float.
						VolunteerEducation education = new VolunteerEducation( 
								(Integer) educationRow[0],
								v.getID(), 
								(String) educationRow[2], // name
								(Integer) educationRow[1], // education type id
								(Integer) educationRow[3], // major id
								((BigDecimal) educationRow[4]).floatValue(), // gpa
								(String) educationRow[5], // notes
								(String) educationRow[6]); // year complete
						v.addEducation(education);
					}
				}
									
				volunteerList.put(v.getID(), v);
			}
		}
		
		return volunteerList;
	}

	@Override
	public IDataType getItem(int id) {
		return this.getVolunteer(id);
	}
	
	/**
	 * Hashtable.get gives null when no volunteer has this id.
	 */
	public Volunteer getVolunteer(int id) {
		return this.getVolunteerData().get(id);
	}
	
	/**
	 * Comparison ignores case. If several volunteers share the name, the first found in the
	 * table's iteration order is returned, and null when none match.
	 */
	public Volunteer getVolunteer(String lastnameFirstName) {
		// matches the "last, first" name, with or without the middle name
		
		for(Volunteer v: getVolunteerData().values()) {
			if(v.getFullnameLastFirst().equalsIgnoreCase(lastnameFirstName) || 
					v.getFullnameLastFirstWithMiddle().equalsIgnoreCase(lastnameFirstName)) {
				return v;
			}
		}
		
		return null;
	}
	
	public List<Volunteer> getVolunteerByLastName(String lastname) {
		List<Volunteer> list = new Vector<Volunteer>();
		
		for(Volunteer v: getVolunteerData().values()) {
			if(v.getLastname().equalsIgnoreCase(lastname)) {
				list.add(v);
			}
		}
		
		// Returns null rather than an empty list when no last name matches, so callers must check
		// for null.
		if(list.size()<1) {
			return null;
		}
		
		return list;
	}

	@Override
	public boolean permanentlyDelete(int id) {
		boolean result = false;
		// the select leaves out flagged rows, so the deletes take the id itself; the first removes only a flagged row
		String[] key = { "ID" }, value = { String.valueOf(id) };
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteerDelete, key, value);
		String sql2 = SQLCommandHelpers.getFormattedCommand(VolunteerDelete2, key, value);
		int r = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		int r2 = 0;
		// The VTVolunteer link row is deleted only when the person row was removed, and success
		// needs both deletes to affect rows; listeners are then told through fireChangeEvent with
		// null instead of an event.
		if(r>0) {
			r2 = AgentCommander.AgentCommander.executeNonQuery(sql2);
		}
		
		if(r>0 && r2>0) {
			getVolunteerData().remove(id);
			result = true;
			fireChangeEvent(null);
		}
		
		return result;
	}

	/**
	 * Reloads all volunteers and scans their keys, returning true as soon as one equals id.
	 */
	public boolean containsVolunteerID(int id) {
		for(int i: getVolunteerData().keySet()) {
			if(i==id) {
				return true;
			}
		}
		return false;
	}

}
