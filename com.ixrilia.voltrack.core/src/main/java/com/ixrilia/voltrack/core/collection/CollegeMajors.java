/*
 * Keeps an in-memory table of college majors backed by the VTMajor table and gives one shared
 * instance through createCollegeMajorSet. The first read loads the non-deleted rows through
 * AgentCommander. Add and update fill the SQL templates with SQLCommandHelpers.getFormattedCommand
 * and change the cache only when at least one row was affected. Soft delete and undelete come from
 * AbstractDataSet through update, and permanentlyDelete always returns false.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.CollegeMajor;
import com.ixrilia.voltrack.core.data.IDataType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CollegeMajors extends AbstractDataSet implements IDataSet
{
    /**
     * Unlike the agency query, this one has no id filter; any row whose isdeleted is 0 is loaded.
     */
    private static final String CollegeMajorSelectAll = "SELECT id, name, "
            + "creationdatetime, modificationdatetime, isdeleted "
            + "FROM VTMajor WHERE isdeleted=0";
    
    /**
     * Only NAME is quoted, so only its single quotes are doubled. The id, timestamps and flag are
     * inserted as they are.
     */
    private static final String CollegeMajorInsert = "INSERT INTO VTMajor ("
            + "id, name, creationdatetime, modificationdatetime, isdeleted) "
            + "VALUES ( ${ID}, '${NAME}', ${CREATIONDATETIME}, "
            + "${MODIFICATIONDATETIME}, ${DELETEFLAG} )";
    
    /**
     * Writes the deleted flag as well, which is how the inherited delete and unDelete save their
     * change.
     */
    private static final String CollegeMajorUpdate = "UPDATE VTMajor SET "
            + "name='${NAME}', modificationdatetime=${MODIFICATIONDATETIME}, "
            + "isdeleted=${DELETEFLAG} " + "WHERE id=${ID}";
    
    /**
     * Positions in each selected row; DELETEFLAG is 4, the fifth column, isdeleted.
     */
    private static final int ID = 0;
    private static final int NAME = ID + 1;
    private static final int CREATIONDATETIME = NAME + 1;
    private static final int MODIFICATIONDATETIME = CREATIONDATETIME + 1;
    private static final int DELETEFLAG = MODIFICATIONDATETIME + 1;
    
    List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    
    /**
     * Created on the first call to createCollegeMajorSet and shared from then on.
     */
    private static CollegeMajors majors = null;
    
    /**
     * Stays null until the first getCollegeMajorData call fills it.
     */
    Hashtable<Integer, CollegeMajor> majorList = null;
    
    public static CollegeMajors createCollegeMajorSet()
    {
        if ( majors == null )
            majors = new CollegeMajors();
        return majors;
    }
    
    private CollegeMajors()
    {
        super();
    }
    
    /**
     * The -1 id is replaced by the id that addCollegeMajor assigns; it returns -1 if the insert
     * fails.
     */
    public int addCollegeMajor( String name )
    {
        int id = -1;
        CollegeMajor major = new CollegeMajor( id, name );
        
        id = addCollegeMajor( major );
        
        return id;
    }
    
    /**
     * Returns -1 for any object that is not a CollegeMajor.
     */
    public int add( IDataType data )
    {
        if ( ( data instanceof CollegeMajor ) == true )
            return addCollegeMajor( ( CollegeMajor ) data );
        return -1;
    }
    
    public int addCollegeMajor( CollegeMajor cm )
    {
        // The new id is MAX(id)+1, or 0 when the query fails or the table is empty.
        cm.setID( SQLCommandHelpers.getUniqueIDCommand( "VTMajor", "id" ) );
        cm.setCreationDateTime( Calendar.getInstance().getTimeInMillis() );
        cm.setModificationDateTime( Calendar.getInstance().getTimeInMillis() );
        
        String sql = SQLCommandHelpers.getFormattedCommand( CollegeMajorInsert,
                cm );
        // A failed call returns -1, which leaves the cache unchanged and sends no event.
        int count = AgentCommander.AgentCommander.executeNonQuery( sql );
        
        if ( count > 0 )
        {
            getCollegeMajorData()
                    .put( cm.getID(), cm );
            fireChangeEvent( new ChangeEvent( cm ) );
            return cm.getID();
        }
        
        return -1;
    }
    
    public int update( IDataType data )
    {
        if ( ( data instanceof CollegeMajor ) == true )
            return updateCollegeMajor( ( CollegeMajor ) data );
        return -1;
    }
    
    public int updateCollegeMajor( CollegeMajor cm )
    {
        // The modification time is stamped before formatting and stays on the object even if the
        // update fails.
        cm.setModificationDateTime( Calendar.getInstance().getTimeInMillis() );
        String sql = SQLCommandHelpers.getFormattedCommand( CollegeMajorUpdate,
                cm );
        
        int count = AgentCommander.AgentCommander.executeNonQuery( sql );
        
        if ( count > 0 )
        {
            getCollegeMajorData()
                    .put( cm.getID(), cm );
            fireChangeEvent( new ChangeEvent( cm ) );
            return cm.getID();
        }
        
        return -1;
    }
    
    /**
     * A fresh table of the cached objects, so callers can change it without affecting the cache.
     */
    public Hashtable<Integer, IDataType> getData()
    {
        Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
        for( CollegeMajor cm : getCollegeMajorData().values() )
        {
            tempData.put( cm.getID(), cm );
        }
        return tempData;
    }
    
    public Hashtable<Integer, CollegeMajor> getCollegeMajorData()
    {
        // Loaded only once. A null query result leaves an empty table that is never refilled.
        if ( majorList == null )
        {
            majorList = new Hashtable<Integer, CollegeMajor>();
            Vector<Object[]> rows = AgentCommander.AgentCommander
                    .executeQuery( CollegeMajorSelectAll );
            
            if ( rows != null )
            {
                // Remove the two header rows
                rows.remove( 0 );
                // The two header rows are dropped before the data rows are read.
                rows.remove( 0 );
                
                Iterator<Object[]> intr = rows.iterator();
                
                while( intr.hasNext() )
                {
                    Object[] row = intr.next();
                    
                    // The casts expect Integer ids and Long timestamps from the agent.
                    CollegeMajor cm = new CollegeMajor( ( ( Integer ) row[ ID ] )
                            .intValue(), ( String ) row[ NAME ] );
                    
                    cm.setCreationDateTime( ( ( Long ) row[ CREATIONDATETIME ] )
                            .longValue() );
                    
                    cm.setModificationDateTime( ( ( Long ) row[ MODIFICATIONDATETIME ] )
                            .longValue() );
                    
                    // The select excludes deleted rows, so this flag is normally false at load
                    // time.
                    if ( ( ( Integer ) row[ DELETEFLAG ] ).intValue() == 1 )
                        cm.setDeleted( true );
                    
                    majorList.put( cm.getID(), cm );
                }
            }
        }
        return majorList;
    }
    
    public IDataType getItem( int id )
    {
        return getCollegeMajor( id );
    }
    
    /**
     * Always returns false and never reaches the database.
     */
    public boolean permanentlyDelete( int id )
    {
        return false;
    }
    
    /**
     * The id is boxed to an Integer key, and null is returned when it is not cached.
     */
    public CollegeMajor getCollegeMajor( int id )
    {
        return getCollegeMajorData().get( id );
    }
    
    /**
     * The match ignores case, and a null name matches nothing. If names repeat, either one may be
     * returned, because Hashtable order is not defined.
     */
    public CollegeMajor getCollegeMajor( String name )
    {
        for( CollegeMajor cm : getCollegeMajorData().values() )
        {
            if ( cm.getName().equalsIgnoreCase( name ) )
                return cm;
        }
        return null;
    }
}
