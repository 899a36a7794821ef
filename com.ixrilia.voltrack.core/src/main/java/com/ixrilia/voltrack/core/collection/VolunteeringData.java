/*
 * Keeps volunteering records in the VTVolunteering table and hands them out as tables keyed by
 * record id. One shared instance is built lazily. Adds, updates and permanent deletes fill an SQL
 * template from an item and run it through AgentCommander. Only when a row is affected do they
 * refresh the loaded table and fire a change event. Every read goes through getDataList, which
 * re-queries the database, so each read sees current rows rather than an earlier load; rows whose
 * isdeleted flag is 1 are left out.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class VolunteeringData extends AbstractDataSet implements IDataSet{

	/**
	 * The ${NAME} placeholders are filled by SQLCommandHelpers or by String.replace, and the
	 * column order of the three selects is what the index constants below depend on.
	 */
	private static final String VolunteeringDataSelectAll = "SELECT id, personid, organizationID, dateofwork, minutesspent, descriptionOfWork, notes, isapproved, approverID, signoffdatetime, creationdatetime, modificationdatetime, isdeleted FROM VTVolunteering WHERE isdeleted=0";
	private static final String VolunteeringDataSelectAllForVolunteer = "SELECT id, personid, organizationID, dateofwork, minutesspent, descriptionOfWork, notes, isapproved, approverID, signoffdatetime, creationdatetime, modificationdatetime, isdeleted FROM VTVolunteering WHERE personid=${PERSONID} AND isdeleted=0";
	private static final String VolunteeringDataSelectAllForAgency = "SELECT id, personid, organizationID, dateofwork, minutesspent, descriptionOfWork, notes, isapproved, approverID, signoffdatetime, creationdatetime, modificationdatetime, isdeleted FROM VTVolunteering WHERE organizationID=${ORGANIZATIONID} AND isdeleted=0";
	private static final String VolunteeringDataInsert = "INSERT INTO VTVolunteering (id, personid, organizationID, dateofwork, minutesspent, descriptionOfWork, notes, isapproved, approverID, signoffdatetime, creationdatetime, modificationdatetime, isdeleted) VALUES ( ${ID}, ${PERSONID}, ${ORGANIZATIONID}, ${DATEOFWORK}, ${MINUTESSPENT}, '${DESCRIPTIONOFWORK}', '${NOTES}', ${ISAPPROVED}, ${APPROVERID}, ${SIGNOFFDATETIME}, ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";
	private static final String VolunteeringDataUpdate = "UPDATE VTVolunteering SET personid=${PERSONID}, organizationID=${ORGANIZATIONID}, dateofwork=${DATEOFWORK}, minutesspent=${MINUTESSPENT}, descriptionOfWork='${DESCRIPTIONOFWORK}', notes='${NOTES}', isapproved=${ISAPPROVED}, approverID=${APPROVERID}, signoffdatetime=${SIGNOFFDATETIME}, modificationdatetime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} WHERE id=${ID}";
	private static final String VolunteeringDataDelete = "DELETE FROM VTVolunteering WHERE isdeleted=1 AND id=${ID}";
	
	/**
	 * Position of each column in a result row, matching the select column lists; reordering a
	 * select means updating these.
	 */
	private static final int ID = 0;
	private static final int PERSONID = 1;
	private static final int ORGANIZATIONID = 2;
	private static final int DATEOFWORK = 3;
	private static final int MINUTESSPENT = 4;
	private static final int DESCRIPTIONOFWORK = 5;
	private static final int NOTES = 6;
	private static final int ISAPPROVED = 7;
	private static final int APPROVERID = 8;
	private static final int SIGNOFFDATETIME = 9;
	private static final int CREATIONDATETIME = 10;
	private static final int MODIFICATIONDATETIME = 11;
	private static final int DELETEFLAG = 12;
	
	/**
	 * Holds the table from the latest getVolunteerInfoData call; it is replaced, not merged, each
	 * time.
	 */
	Hashtable<Integer, VolunteeringDataItem> dataList = null;
	
	private static VolunteeringData data = null;
	
	/**
	 * Returns the one shared instance, creating it on the first call; with the constructor private
	 * this is the only way to get one.
	 */
	public static VolunteeringData createVolunteerDataSet(){
		if(data==null){
			data = new VolunteeringData();
		}
		return data;
	}

	
	private VolunteeringData(){
	}
	
	/**
	 * Builds an item with id -1 and the current time for both timestamps, then delegates to
	 * addData(item), which overwrites the id and timestamps anyway; returns the new id or -1.
	 */
	public int addData(int volid, int orgid, long workDate, int minWorked, String description, String notes, boolean isApproved, int approverID){
		VolunteeringDataItem item = new VolunteeringDataItem(
				-1, volid, orgid, workDate, minWorked, description, Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis(), notes, isApproved, approverID);
		return addData(item);
		
	}
	
	/**
	 * Any other IDataType is refused with -1 without touching the database.
	 */
	@Override
	public int add(IDataType o){
		if(o instanceof VolunteeringDataItem){
			return addData((VolunteeringDataItem)o);
		}else{
			return -1;
		}
	}
	
	/**
	 * The id must be set before formatting so the ${ID} placeholder has a value. If no row is
	 * inserted the item keeps its new id, but nothing is cached or announced and -1 is returned.
	 */
	public int addData(VolunteeringDataItem item){
		item.setID(SQLCommandHelpers.getUniqueIDCommand("VTVolunteering", "id"));
		item.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
		item.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteeringDataInsert, item);
		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		if(count>0){
			// getVolunteerInfoData reloads from the database, so the inserted row is normally
			// already present and this put replaces it with the caller's object.
			this.getVolunteerInfoData().put(item.getID(), item);
			fireChangeEvent(new ChangeEvent(item));
			return item.getID();
		}else{
			return -1;
		}
	}
	
	@Override
	public int update(IDataType o){
		if(o instanceof VolunteeringDataItem){
			return updateData((VolunteeringDataItem)o);
		}else{
			return -1;
		}
	}
	
	/**
	 * Only the modification time is restamped; creationdatetime is absent from the update
	 * template, so the stored creation time stays. Returns -1 when no row with this id was
	 * changed.
	 */
	public int updateData(VolunteeringDataItem item){
		item.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteeringDataUpdate, item);
		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		if(count>0){
			this.getVolunteerInfoData().put(item.getID(), item);
			fireChangeEvent(new ChangeEvent(item));
			return item.getID();
		}else{
			return -1;
		}
	}
	
	@Override
	public Hashtable<Integer, IDataType> getData() {
		// Copies into a table typed for the IDataType interface, with the same record ids as keys.
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for(VolunteeringDataItem item : this.getVolunteerInfoData().values()){
			tempData.put(item.getID(), item);
		}
		return tempData;
	}
	
	/**
	 * Returns an empty table when the query yields null. The casts expect Integer and Long cells
	 * and throw ClassCastException otherwise. If two rows share an id, only the later one is kept.
	 */
	private Hashtable<Integer, VolunteeringDataItem> getDataList(String command){
		Hashtable<Integer, VolunteeringDataItem> data = new Hashtable<Integer, VolunteeringDataItem>();
		Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(command);
		if(rows!=null){
			// drop the two leading rows that precede the records
			rows.remove(0);
			rows.remove(0);
			Iterator<Object[]> rowIterator = rows.iterator();
			while(rowIterator.hasNext()){
				Object[] row = rowIterator.next();
				// The constructor takes the creation and modification times before the notes,
				// unlike the column order. An isapproved value of 1 gives true; any other value
				// gives false.
				VolunteeringDataItem vdi = new VolunteeringDataItem((Integer)row[ID], (Integer)row[PERSONID], (Integer)row[ORGANIZATIONID], (Long)row[DATEOFWORK], (Integer)row[MINUTESSPENT], (String)row[DESCRIPTIONOFWORK], (Long)row[CREATIONDATETIME], (Long)row[MODIFICATIONDATETIME], (String)row[NOTES], (Integer)row[ISAPPROVED]==1, (Integer)row[APPROVERID]);
				vdi.setSignoffDateTime((Long)row[SIGNOFFDATETIME]);
				// Every select here filters on isdeleted=0, so this branch is normally not taken.
				if((Integer)row[DELETEFLAG]==1){
					vdi.setDeleted(true);
				}
				data.put(vdi.getID(), vdi);
			}
		}
		return data;
	}
	
	public Hashtable<Integer, VolunteeringDataItem> getVolunteerInfoData(){
		
		dataList = getDataList(VolunteeringDataSelectAll);
		
		return dataList;
	}
	
	public Hashtable<Integer, VolunteeringDataItem> getVolunteerInfoDataForAgency(int agencyID){
		
		// For agencyID 42 the query ends with organizationID=42 AND isdeleted=0; the result is not
		// kept in dataList.
		String sql = VolunteeringDataSelectAllForAgency;
		sql = sql.replace("${ORGANIZATIONID}", Integer.toString(agencyID));
		
		return getDataList(sql);
	}
		
	public Hashtable<Integer, VolunteeringDataItem> getVolunteerInfoDataForVolunteer(int volID){
		
		String sql = VolunteeringDataSelectAllForVolunteer;
		sql = sql.replace("${PERSONID}", Integer.toString(volID));
		
		return getDataList(sql);
	}
	
	public List<VolunteeringDataItem> getHoursForAgency(int agencyID){
		List<VolunteeringDataItem> list = new ArrayList<>();
		// Filters a full reload in memory rather than using the agency query; returns an empty
		// list when nothing matches.
		for(VolunteeringDataItem item : this.getVolunteerInfoData().values()){
			if(item.getAgencyID()==agencyID){
				list.add(item);
			}
		}
		return list;
	}
	
	public List<VolunteeringDataItem> getHoursForVolunteer(int volunteerID){
		List<VolunteeringDataItem> list = new ArrayList<>();
		for(VolunteeringDataItem item : this.getVolunteerInfoData().values()){
			if(item.getVolunteerID()==volunteerID){
				list.add(item);
			}
		}
		return list;
	}
	
	@Override
	public IDataType getItem(int id){
		return(getVolunteeringDataItem(id));
	}
	
	public VolunteeringDataItem getVolunteeringDataItem(int id){
		// Reloads all rows and returns null when the id is absent or its row is flagged deleted.
		return getVolunteerInfoData().get(id);
	}
	
	@Override
	public boolean permanentlyDelete(int id){
		boolean result = false;
		// the select leaves out flagged rows, so the delete takes the id itself; it removes only a flagged row
		String sql = SQLCommandHelpers.getFormattedCommand(VolunteeringDataDelete, new String[] { "ID" }, new String[] { String.valueOf(id) });
		// Cache removal and the change event happen only when the database removed a row;
		// otherwise false is returned.
		if(AgentCommander.AgentCommander.executeNonQuery(sql)>0){
			getVolunteerInfoData().remove(id);
			result = true;
			fireChangeEvent(null);
		}
		return result;
		
	}
	
	public boolean containsID(int id){
		// Scans the keys of a fresh getData copy, so each call runs a full query; ids of flagged
		// rows give false.
		for(int dataID : getData().keySet()){
			if(dataID==id){
				return true;
			}
		}
		return false;
	}
	
}
