/*
 * Holds one volunteering record: who worked, for which agency, on what date, for how many minutes,
 * and whether and by whom it was approved. Each related volunteer, agency and approver is kept
 * both as an id and as a cached object. Setting an id clears the cached object, so the next getter
 * reloads it through the Volunteers, Agencies or Users set. Setting an object copies its id.
 * getReplacementArray emits the field values in KeySet order for storage. getUniqueIdentifier,
 * equals and hashCode let unsaved records, whose id is -1, still be told apart.
 */
package com.ixrilia.voltrack.core.data;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.collection.Volunteers;

import java.util.Calendar;

/**
 * A simple class to contain data relating to a single volunteering activity. Note that the ID is
 * optional. If the activity is first created and tagged (such as one being logged into 2 agencies),
 * the database ID may not be present. We will use a combination of the data to later get a 
 * unique identifier.
 *
 */

public class VolunteeringDataItem extends AbstractDataType implements IDataType {

	/**
	 * Column names; the name at index i pairs with replaceSet[i] in getReplacementArray, so adding
	 * or reordering a name needs the same change there.
	 */
	private static final String[] KeySet = new String[] {"ID","PERSONID","ORGANIZATIONID",
		"DATEOFWORK","MINUTESSPENT","DESCRIPTIONOFWORK","NOTES","ISAPPROVED","APPROVERID",
		"SIGNOFFDATETIME","CREATIONDATETIME","MODIFICATIONDATETIME","DELETEFLAG"};
	
	/**
	 * -1 marks a record with no database id yet; getUniqueIdentifier and equals test for id > -1.
	 */
	protected int id = -1;
	/**
	 * The volunteer object stays null until getVolunteer loads it from this id.
	 */
	protected int volenteerid = -1;
	protected Volunteer volunteer = null;
	
	protected int agencyid = -1;
	protected Agency agency = null;
	
	/**
	 * Every constructor sets groupid to 0, and no setter changes it.
	 */
	protected int groupid = 0;
	protected Group group = null;
	
	protected long dateWorked = 0;
	protected String description = "";
	protected int minutesWorking = 0;
	protected String notes = null;
	
	/**
	 * -1 means no approver. setApproverID stamps signoffDateTime only for values above -1.
	 */
	protected int approverID = -1;
	protected User approver = null;
	protected long signoffDateTime = 0;
	protected boolean isApproved = false;
	
	/**
	 * Multiple constructors for multiple eventualities.
	 */
	public VolunteeringDataItem(int id, int volid, int agencyid, long workDate, int minWorked, String descriptionOfWork, long creationDateTime, long modificationDateTime, String notes, boolean approved, int approverid) {
		this.id = id;
		volenteerid = volid;
		this.agencyid = agencyid;
		groupid = 0;
		dateWorked = workDate;
		description = descriptionOfWork;
		minutesWorking = minWorked;
		this.creationDateTime = creationDateTime;
		this.modificationDateTime = modificationDateTime;
		this.notes = notes;
		isApproved = approved;
		// Going through setApproverID rather than the field means an approver id of 0 or more
		// stamps signoffDateTime with the current time, since no sign-off time is passed in.
		setApproverID(approverid);
	}
	
	/**
	 * vol and agency must be non-null, because their ids are read at once.
	 */
	public VolunteeringDataItem(int id, Volunteer vol, Agency agency, long workDate, int minWorked, String descriptionOfWork, long creationDateTime, long modificationDateTime, String notes, boolean approved, int approverid) {
		this.id = id;
		volunteer = vol;
		volenteerid = vol.getID();
		this.agency = agency;
		agencyid = agency.getID();
		groupid = 0;
		dateWorked = workDate;
		description = descriptionOfWork;
		minutesWorking = minWorked;
		this.creationDateTime = creationDateTime;
		this.modificationDateTime = modificationDateTime;
		this.notes = notes;
		isApproved = approved;
		setApproverID(approverid);
	}
	
	/**
	 * These constructors take no agency, so agencyid is -1 and getAgency returns null without a
	 * lookup.
	 */
	public VolunteeringDataItem(int id, Volunteer vol, long workDate, int minWorked, String descriptionOfWork, long creationDateTime, long modificationDateTime, String notes, boolean approved, int approverid) {
		this.id = id;
		volunteer = vol;
		volenteerid = vol.getID();

		this.agencyid = -1;
		groupid = 0;
		dateWorked = workDate;
		minutesWorking = minWorked;
		description = descriptionOfWork;
		this.creationDateTime = creationDateTime;
		this.modificationDateTime = modificationDateTime;
		this.notes = notes;
		isApproved = approved;
		setApproverID(approverid);
	}
	
	public VolunteeringDataItem(int id, int volid, long workDate, int minWorked, String descriptionOfWork, long creationDateTime, long modificationDateTime, String notes, boolean approved, int approverid) {
		this.id = id;
		volenteerid = volid;

		this.agencyid = -1;
		groupid = 0;
		dateWorked = workDate;
		minutesWorking = minWorked;
		description = descriptionOfWork;
		this.creationDateTime = creationDateTime;
		this.modificationDateTime = modificationDateTime;
		this.notes = notes;
		isApproved = approved;
		setApproverID(approverid);
	}
	
	public int getID() { return id; }
	public void setID(int id) { this.id = id; }

	/**
	 * For a saved item this is the id. Otherwise it is the sum of three parts; for example,
	 * creation time 1000, volunteer 5 and agency 3 give 1008.
	 */
	public long getUniqueIdentifier() {
		long uniqueIdentifier = 0;
		
		if(getID() > -1)
			uniqueIdentifier = getID();
		else
		  uniqueIdentifier = getCreationDateTime() + getVolunteerID() + getAgencyID();
		
		return uniqueIdentifier;
	}
	
	public Volunteer getVolunteer() { 
		// The volunteer is fetched once from the volunteer set and then cached. A negative id
		// returns null without a lookup.
		if(volunteer == null) {
			if(getVolunteerID() < 0)
				return null;
			else
				volunteer = Volunteers.createVolunteerSet().getVolunteer(getVolunteerID());
		}
		return volunteer; 
	}
	
	public int getVolunteerID() { return volenteerid; }
	public void setVolenteer(Volunteer volunteer) {
		this.volunteer = volunteer;
		volenteerid = volunteer.getID();
	}
	/**
	 * Clearing the cached object makes getVolunteer reload it for the new id.
	 */
	public void setVolenteerID(int vid) {
		volenteerid = vid;
		volunteer = null;
	}
	
	public Agency getAgency() {
		// Same lazy load as getVolunteer, using the agency set.
		if(agency == null) {
			if(getAgencyID() < 0)
				return null;
			else
				agency = Agencies.createAgencySet().getAgency(getAgencyID());
		}
		return agency; 
	}
	
	public int getAgencyID() { return agencyid; }
	public void setAgency(Agency agency) {
		this.agency = agency;
		agencyid = agency.getID();
	}
	public void setAgencyID(int aid) {
		agencyid = aid;
		agency = null;
	}
	
	/**
	 * The group is not looked up by groupid but comes from Group.getInstance(). If that returns
	 * null, the field stays null and each call tries again.
	 */
	public Group getGroup() {
		if(group == null)
			group = Group.getInstance();
		return group; 
	}
	
	public int getGroupID() { return groupid; }
	
	public int getMinutesWorking() { return minutesWorking; }
	public void setMinutesWorking(int minutesWorking) { this.minutesWorking = minutesWorking; }
	
	public String getDescription() { return description; }
	public void setDescription(String description) { this.description = description; }
	
	public long getSignoffDateTime() { return signoffDateTime; }
	public void setSignoffDateTime(long signoffDT) { signoffDateTime = signoffDT; }
	
	public long getDateWorked() { return dateWorked; }
	public void setDateWorked(long dateWorked) { this.dateWorked = dateWorked; }
	@Override
	public long getCreationDateTime() { return creationDateTime; }
	@Override
	public void setCreationDateTime(long creationDateTime) { this.creationDateTime = creationDateTime; }
	@Override
	public long getModificationDateTime() { return modificationDateTime; }
	@Override
	public void setModificationDateTime(long modificationDateTime) { this.modificationDateTime = modificationDateTime; }
	
	public String getNotes() { return notes; }
	public void setNotes(String notes) { this.notes = notes; }
	
	public boolean isApproved() { return isApproved; }
	public void setApproved(boolean approved) { isApproved = approved; }
	
	public int getApproverID() { return approverID; }
	
	public User getApprover() { 
		// Same lazy load as getVolunteer, using the user set.
		if(approver == null) {
			if(getApproverID() < 0)
				return null;
			else
				approver = Users.createUserSet().getUser(getApproverID());
		}
		return approver;
	}
	
	/**
	 * approver must be non-null. setApproverID runs first because it clears the cache; only then
	 * is the given object stored.
	 */
	public void setApprover(User approver) { 
		setApproverID(approver.getID());
		this.approver = approver;
	}
	
	/**
	 * Each call with an id above -1 resets signoffDateTime to now, even if the id is unchanged. A
	 * negative id keeps the old sign-off time.
	 */
	public void setApproverID(int approverID) {
		this.approverID = approverID;
		this.approver = null;
		if(approverID > -1)
			this.signoffDateTime = Calendar.getInstance().getTimeInMillis();
	}

	@Override
	public String[] getKeySet() {
		return KeySet;
	}

	/**
	 * Saved items are equal when their ids are; unsaved items when their creation time, volunteer
	 * id and agency id are, not merely their sums. hashCode matches.
	 */
	@Override
	public boolean equals(Object obj) {
		if(obj instanceof VolunteeringDataItem) {
			VolunteeringDataItem vi = (VolunteeringDataItem)obj;
			// The ids must match. If both are -1, creation time, volunteer id and agency id must
			// also match. Two items with the same id of 0 or more are equal whatever their other
			// fields hold.
			if(this.getID() == vi.getID() && (this.getID() > -1 || (this.getCreationDateTime() == vi.getCreationDateTime()
					&& this.getVolunteerID() == vi.getVolunteerID() && this.getAgencyID() == vi.getAgencyID())))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// This agrees with equals. Equal saved items share an id, and equal unsaved items share
		// all three parts, hence their sum.
		return Long.hashCode(getUniqueIdentifier());
	}

	@Override
	public String[] getReplacementArray() {
		String[] replaceSet = new String[KeySet.length];
		
		replaceSet[0] = String.valueOf(this.getID());
		replaceSet[1] = String.valueOf(this.getVolunteerID());
		replaceSet[2] = String.valueOf(this.getAgencyID());
		replaceSet[3] = String.valueOf(this.getDateWorked());
		replaceSet[4] = String.valueOf(this.getMinutesWorking());
		// Description and notes go in as they are and may be null, since notes defaults to null.
		// The other slots are numbers turned into strings.
		replaceSet[5] = this.getDescription();
		replaceSet[6] = this.getNotes();
		// The two boolean flags are written as 1 or 0.
		replaceSet[7] = String.valueOf(this.isApproved() ? 1 : 0);
		replaceSet[8] = String.valueOf(this.getApproverID());
		replaceSet[9] = String.valueOf(this.getSignoffDateTime());
		replaceSet[10] = String.valueOf(this.getCreationDateTime());
		replaceSet[11] = String.valueOf(this.getModificationDateTime());
		// The deletion flag is the inherited isDeleted value.
		replaceSet[12] = String.valueOf(this.isDeleted() ? 1 : 0);
		
		return replaceSet;
	}
}
