/*
 * Keeps races from VTRace in a lazily loaded table, shared through the one instance that
 * createRaceSet returns. getRaceData loads all rows on first use. addRace and updateRace stamp the
 * race's times and write to the database, then update the table and fire a change event only when
 * a row was affected. permanentlyDelete always returns false.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Race;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Races extends AbstractDataSet implements IDataSet {
    /**
     * Column order matches the index constants: id, name, the two times, then the delete flag.
     */
    private static final String RaceSelectAll = "SELECT id, name, creationdatetime, modificationdatetime, isdeleted FROM VTRace";
    private static final String RaceInsert = "INSERT INTO VTRace(id, name, creationdatetime, modificationdatetime, isdeleted) VALUES ( ${ID}, '${NAME}', ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";
    private static final String RaceUpdate = "UPDATE VTRace SET name='${NAME}', modificationdatetime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} WHERE id=${ID}";
    
    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int CREATIONDATETIME = 2;
    private static final int MODIFICATIONDATETIME = 3;
    private static final int DELETEFLAG = 4;
    
    List<ChangeListener> changeListeners = new ArrayList<ChangeListener>();
    
    private static Races races;
    
    /**
     * Creates the instance once; every later call returns the same object and therefore the same
     * cache.
     */
    public static Races createRaceSet() {
        if (races == null)
            races = new Races();
        
        return races;
    }
    
    Hashtable<Integer, Race> raceList = null;

    private Races() {
    }
    
    /**
     * Returns the new database ID from addRace, or -1 when the insert affected no rows; the -1
     * given to the constructor is replaced there.
     */
    public int addRace(String name) {
        int id = -1;
        Race r = new Race(id, name);
        id = addRace(r);
        return id;
    }
    
    @Override
    public int add(IDataType o) {
        if (o instanceof Race)
            return addRace((Race) o);
        else
            return -1;
    }
    
    public int addRace(Race r) {
        // ID and both times are set before formatting so the INSERT carries them; the two clock
        // reads are separate and may differ slightly.
        r.setID(SQLCommandHelpers.getUniqueIDCommand("VTRace", "id"));
        r.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
        r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
        
        String sql = SQLCommandHelpers.getFormattedCommand(RaceInsert, r);
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            // If the cache was not yet loaded, this call loads it, already including the inserted
            // row, and the put then stores this object under its ID.
            getRaceData().put(r.getID(), r);
            fireChangeEvent(new ChangeEvent(r));
            return r.getID();
        }
        
        return -1;
    }

    @Override
    public int update(IDataType o) {
        if (o instanceof Race)
            return updateRace((Race) o);
        else
            return -1;
    }
    
    public int updateRace(Race r) {
        // The new time is set on r before formatting and stays there even when the UPDATE affects
        // no rows.
        r.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
        
        String sql = SQLCommandHelpers.getFormattedCommand(RaceUpdate, r);
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            getRaceData().put(r.getID(), r);
            fireChangeEvent(new ChangeEvent(r));
            return r.getID();
        }
        
        return -1;
    }

    @Override
    public Hashtable<Integer, IDataType> getData() {
        // A new table with the cached Race objects; changing its entries does not change the
        // cache.
        Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
        
        for (Race cp : getRaceData().values()) {
            tempData.put(cp.getID(), cp);
        }
        
        return tempData;
    }
    
    public Hashtable<Integer, Race> getRaceData() {
        if (raceList == null) {
            // Assigned before querying, so a null result is cached as an empty table and not
            // retried.
            raceList = new Hashtable<Integer, Race>();
            Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(RaceSelectAll);
            
            if (rows != null) {
                // skip the first two rows
                rows.remove(0);
                rows.remove(0);
                
                // loop through each row and make object
                Iterator<Object[]> rowIterator = rows.iterator();
                while (rowIterator.hasNext()) {
                    Object[] row = rowIterator.next();
                    
                    Race r = new Race((Integer) row[ID], (String) row[NAME]);
                    // Both time columns are cast to Long, so the query result must supply them as
                    // that type.
                    r.setCreationDateTime((Long) row[CREATIONDATETIME]);
                    r.setModificationDateTime((Long) row[MODIFICATIONDATETIME]);
                    
                    // A flag of 1 marks the race deleted; other values leave it as constructed.
                    if (((Integer) row[DELETEFLAG]).intValue() == 1)
                        r.setDeleted(true);
                    
                    raceList.put(r.getID(), r);
                }
            }
        }
        
        return raceList;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ixrilia.voltrack.core.collection.IDataSet#getItem(int)
     */
    @Override
    public IDataType getItem(int id) {
        return getRace(id);
    }
    
    public Race getRace(int id) {
        // Null when no cached race has this ID.
        return getRaceData().get(id);
    }

    @Override
    public boolean permanentlyDelete(int id) {
        // Always false, with no database or cache change.
        return false;
    }

}
