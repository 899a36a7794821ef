/*
 * Keeps education types from VTEducationType in a lazily loaded table, shared through the one
 * instance that create returns. getTypeData fills the table from the database on first use.
 * addType and updateType write to the database first, and change the table and fire a change event
 * only when a row is affected. Types carry no timestamps, and permanentlyDelete here removes
 * nothing.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.EducationType;
import com.ixrilia.voltrack.core.data.IDataType;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class EducationTypes extends AbstractDataSet implements IDataSet {
    /**
     * Column order matches the ID, NAME and DELETEFLAG index constants.
     */
    private static final String TypeSelectAll = "SELECT id, name, isdeleted FROM VTEducationType";
    private static final String TypeInsert = "INSERT INTO VTEducationType(id, name, isdeleted ) VALUES ( ${ID}, '${NAME}', ${DELETEFLAG} )";
    private static final String TypeUpdate = "UPDATE VTEducationType SET name='${NAME}', isdeleted=${DELETEFLAG} WHERE id=${ID}";
    
    private static final int ID = 0;
    private static final int NAME = 1;
    private static final int DELETEFLAG = 2;
    
    private static EducationTypes types;
    
    /**
     * Creates the instance once; every later call returns the same object and so the same cache.
     */
    public static EducationTypes create() {
        if (types == null)
            types = new EducationTypes();
        
        return types;
    }
    
    /**
     * Null until getTypeData first runs; afterwards it is the one cache all methods read and
     * update.
     */
    Hashtable<Integer, EducationType> typesList = null;

    private EducationTypes() {
    }
    
    /**
     * -1 is only a placeholder; addType assigns a fresh ID, and the returned value is that ID or
     * -1 if the insert affected no rows.
     */
    public int addType(String name) {
        int sid = -1;
        EducationType s = new EducationType(sid, name);
        sid = addType(s);
        return sid;
    }
    
    @Override
    public int add(IDataType o) {
        if (o instanceof EducationType)
            return addType((EducationType) o);
        else
            return -1;
    }
    
    public int addType(EducationType s) {
        // The ID is set before formatting so the INSERT carries it.
        s.setID(SQLCommandHelpers.getUniqueIDCommand("VTEducationType", "id"));
        
        String sql = SQLCommandHelpers.getFormattedCommand(TypeInsert, s);
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            getTypeData().put(s.getID(), s);
            fireChangeEvent(new ChangeEvent(s));
            return s.getID();
        }
        
        return -1;
    }

    @Override
    public int update(IDataType o) {
        if (o instanceof EducationType)
            return updateType((EducationType) o);
        else
            return -1;
    }
    
    public int updateType(EducationType s) {
        // No field on s changes before the statement is built; the cache entry is replaced only
        // when a row was updated.
        String sql = SQLCommandHelpers.getFormattedCommand(TypeUpdate, s);
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            getTypeData().put(s.getID(), s);
            fireChangeEvent(new ChangeEvent(s));
            return s.getID();
        }
        
        return -1;
    }

    @Override
    public Hashtable<Integer, IDataType> getData() {
        // A new table with the cached EducationType objects; changing its entries does not change
        // the cache.
        Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
        
        for (EducationType v : getTypeData().values()) {
            tempData.put(v.getID(), v);
        }
        
        return tempData;
    }
    
    public Hashtable<Integer, EducationType> getTypeData() {
        if (typesList == null) {
            // The table is assigned before the query runs, so a null query result leaves an empty
            // table that later calls return without querying again.
            typesList = new Hashtable<Integer, EducationType>();
            Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(TypeSelectAll);
            
            if (rows != null) {
                // skip the first two rows
                rows.remove(0);
                rows.remove(0);
                
                // loop through each row and make object
                Iterator<Object[]> rowIterator = rows.iterator();
                while (rowIterator.hasNext()) {
                    Object[] row = rowIterator.next();
                    
                    EducationType v = new EducationType((Integer) row[ID], (String) row[NAME]);
                    
                    // Only a flag of 1 sets the deleted state.
                    if (((Integer) row[DELETEFLAG]).intValue() == 1)
                        v.setDeleted(true);
                    
                    typesList.put(v.getID(), v);
                }
            }
        }
        
        return typesList;
    }
    
    /*
     * (non-Javadoc)
     * @see com.ixrilia.voltrack.core.collection.IDataSet#getItem(int)
     */
    @Override
    public IDataType getItem(int id) {
        return getType(id);
    }
    
    public EducationType getType(int id) {
        return getTypeData().get(id);
    }
    
    /**
     * Case-insensitive linear search returning the first match, or null; "college" finds a type
     * named "College". If two names match, the table's iteration order decides which one is
     * returned.
     */
    public EducationType getType(String name) {
        for (EducationType v : getTypeData().values()) {
            if (v.getName().equalsIgnoreCase(name))
                return v;
        }
        return null;
    }

    @Override
    public boolean permanentlyDelete(int id) {
        // Always refuses; nothing is removed from the database or the cache.
        return false;
    }
    
    public boolean containsID(int id) {
        // Linear scan of the cached keys; returns false at once for an empty table.
        Iterator<Integer> iterator = getTypeData().keySet().iterator();
        int i;
        
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            
            i = iterator.next();
        } while (i != id);
        
        return true;
    }

}
