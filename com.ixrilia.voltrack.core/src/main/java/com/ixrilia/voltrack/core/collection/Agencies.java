/*
 * Keeps an in-memory table of agencies backed by the VTOrganization table and gives one shared
 * instance through createAgencySet. The first read of getAgencyData loads the rows through
 * AgentCommander, and every later lookup reads that cached table. Add, update and permanent delete
 * fill the SQL templates with SQLCommandHelpers.getFormattedCommand from the agency's own tokens.
 * They change the cache only when the database reports at least one affected row, and then notify
 * listeners.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.IDataType;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class Agencies extends AbstractDataSet implements IDataSet
{
    /**
     * Only rows with an id above 0 and isdeleted=0 are loaded. The column order here must match
     * the index constants below.
     */
    private static final String AgencySelectAll = "SELECT a.id, a.name, a.address1, a.address2, a.city, a.state, a.zip, "
            + "a.phone, a.fax, a.web, a.notes, a.creationdatetime, a.modificationdatetime, a.isdeleted "
            + "FROM VTOrganization a "
            + "WHERE a.id > 0 AND isdeleted=0";
    
    /**
     * Tokens in quotes get their single quotes doubled by the helper; the numeric tokens are
     * inserted as they are.
     */
    private static final String AgencyInert = "INSERT INTO VTOrganization ("
            + "id, name, address1, address2, city, state, zip, "
            + "phone, fax, web, notes, creationdatetime, "
            + "modificationdatetime, isdeleted ) " + "VALUES ( "
            + "${ID}, " + "'${NAME}', " + "'${ADDRESS1}', " + "'${ADDRESS2}', "
            + "'${CITY}', " + "'${STATE}', " + "'${ZIP}', " + "'${PHONE}', "
            + "'${FAX}', " + "'${WEB}', " + "'${NOTES}', "
            + "${CREATIONDATETIME}, " + "${MODIFICATIONDATETIME}, "
            + "${DELETEFLAG} )";
    
    private static final String AgencyUpdate = "UPDATE VTOrganization SET "
            + "name='${NAME}', " + "address1='${ADDRESS1}', "
            + "address2='${ADDRESS2}', " + "city='${CITY}',"
            + "state='${STATE}', " + "zip='${ZIP}', " + "phone='${PHONE}', "
            + "fax='${FAX}', " + "web='${WEB}', " + "notes='${NOTES}', "
            + "modificationdatetime=${MODIFICATIONDATETIME}, "
            + "isdeleted=${DELETEFLAG} " + "WHERE id=${ID}";
    
    /**
     * The delete matches only rows already flagged as deleted, so permanently deleting an agency
     * that is still active affects 0 rows and returns false.
     */
    private static final String AgencyDelete = "DELETE FROM VTOrganization "
            + "WHERE isdeleted=1 " + "AND id=${ID}";
    
    /**
     * Positions in each selected row. For example, DELETEFLAG works out to 13, which is the
     * fourteenth column, isdeleted.
     */
    private static final int ID = 0;
    private static final int NAME = ID + 1;
    private static final int ADDRESS1 = NAME + 1;
    private static final int ADDRESS2 = ADDRESS1 + 1;
    private static final int CITY = ADDRESS2 + 1;
    private static final int STATE = CITY + 1;
    private static final int ZIP = STATE + 1;
    private static final int PHONE = ZIP + 1;
    private static final int FAX = PHONE + 1;
    private static final int WEB = FAX + 1;
    private static final int NOTES = WEB + 1;
    private static final int CREATIONDATETIME = NOTES + 1;
    private static final int MODIFICATIONDATETIME = CREATIONDATETIME + 1;
    private static final int DELETEFLAG = MODIFICATIONDATETIME + 1;
    
    /**
     * Created on the first call to createAgencySet and shared from then on.
     */
    private static Agencies agencies = null;
    
    /**
     * Stays null until the first getAgencyData call fills it.
     */
    Hashtable<Integer, Agency> agencyList = null;
    
    public static Agencies createAgencySet()
    {
        if ( agencies == null )
            agencies = new Agencies();
        return agencies;
    }
    
    private Agencies()
    {
        super();
    }
    
    /**
     * The constructor takes no fax, so it is set separately; the -1 id is replaced by addAgency.
     */
    public int addAgency( String name, Address address, String phone, String fax,
            String web, String notes )
    {
        int aid = -1;
        Agency agency = new Agency( aid, name, address, phone, web, notes );
        agency.setFax( fax );
        
        aid = addAgency( agency );
        return aid;
    }
    
    /**
     * Returns -1 for any object that is not an Agency.
     */
    public int add( IDataType data )
    {
        if ( ( data instanceof Agency ) == true )
            return addAgency( ( Agency ) data );
        return -1;
    }
    
    public int addAgency( Agency agency )
    {
        // The new id is MAX(id)+1. It is 0 when the query fails or MAX returns null on an empty
        // table.
        agency.setID( SQLCommandHelpers.getUniqueIDCommand( "VTOrganization",
                "id" ) );
        // Two separate clock reads, so the creation and modification times can differ by a
        // millisecond.
        agency.setCreationDateTime( Calendar.getInstance().getTimeInMillis() );
        agency
                .setModificationDateTime( Calendar.getInstance()
                        .getTimeInMillis() );
        
        String sql = SQLCommandHelpers.getFormattedCommand( AgencyInert, agency );
        
        // AgentCommander gives -1 on failure, so the cache and the listeners are touched only when
        // a row was really inserted.
        int count = AgentCommander.AgentCommander.executeNonQuery( sql );
        
        if ( count > 0 )
        {
            getAgencyData().put( agency.getID(), agency );
            fireChangeEvent( new ChangeEvent( agency ) );
            return agency.getID();
        }
        
        return -1;
    }
    
    public int update( IDataType data )
    {
        if ( ( data instanceof Agency ) == true )
            return updateAgency( ( Agency ) data );
        return -1;
    }
    
    public int updateAgency( Agency agency )
    {
        // The timestamp is stamped before formatting so the new time is written. It stays on the
        // object even if the update fails.
        agency.setModificationDateTime( Calendar.getInstance()
                .getTimeInMillis() );
        String sql = SQLCommandHelpers.getFormattedCommand( AgencyUpdate, agency );
        
        int count = AgentCommander.AgentCommander.executeNonQuery( sql );
        if ( count > 0 )
        {
            getAgencyData().put( agency.getID(), agency );
            fireChangeEvent( new ChangeEvent( agency ) );
            return agency.getID();
        }
        return -1;
    }
    
    /**
     * A new table is returned each time, so callers can change it without affecting the cache; the
     * agencies in it are the cached objects.
     */
    public Hashtable<Integer, IDataType> getData()
    {
        Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
        for( Agency agency : getAgencyData().values() )
        {
            tempData.put( agency.getID(), agency );
        }
        return tempData;
    }
    
    public Hashtable<Integer, Agency> getAgencyData()
    {
        // Loaded once. If the query returns null, the table stays empty and is not reloaded,
        // because it is no longer null.
        if ( agencyList == null )
        {
            agencyList = new Hashtable<Integer, Agency>();
            Vector<Object[]> rows = AgentCommander.AgentCommander
                    .executeQuery( AgencySelectAll );
            
            if ( rows != null )
            {
                // Remove the two header rows
                rows.remove( 0 );
                // The second removal drops the second header row, matching the two header rows
                // that getUniqueIDCommand skips.
                rows.remove( 0 );
                
                Iterator<Object[]> intr = rows.iterator();
                
                while( intr.hasNext() )
                {
                    Object[] row = intr.next();
                    // The casts expect the agent to return Integer ids and Long timestamps; any
                    // other type throws ClassCastException.
                    Agency agency = new Agency( ( Integer ) row[ ID ],
                            ( String ) row[ NAME ], new Address(
                                    ( String ) row[ ADDRESS1 ],
                                    ( String ) row[ ADDRESS2 ],
                                    ( String ) row[ CITY ],
                                    ( String ) row[ STATE ],
                                    ( String ) row[ ZIP ] ),
                            ( String ) row[ PHONE ], ( String ) row[ WEB ],
                            ( String ) row[ NOTES ] );
                    
                    // The select loads only rows with isdeleted=0, so this branch only matters if
                    // that query changes.
                    if ( ( ( Integer ) row[ DELETEFLAG ] ).intValue() == 1 )
                        agency.setDeleted( true );
                    
                    agency.setCreationDateTime( ( Long ) row[ CREATIONDATETIME ] );
                    agency.setModificationDateTime( ( Long ) row[ MODIFICATIONDATETIME ] );
                    agency.setFax( ( String ) row[ FAX ] );
                    
                    agencyList.put( Integer.valueOf( agency.getID() ), agency );
                }
            }
        }
        return agencyList;
    }
    
    public IDataType getItem( int id )
    {
        return getAgency( id );
    }
    
    public Agency getAgency( int id )
    {
        // Returns null for an id that is not in the cache.
        return getAgencyData().get( Integer.valueOf( id ) );
    }
    
    /**
     * The name match is exact and case-sensitive. If two agencies share a name, either one may be
     * returned, because Hashtable order is not defined.
     */
    public Agency getAgency( String name )
    {
        for( Agency agency : getAgencyData().values() )
        {
            if ( agency.getName().equals( name ) )
                return agency;
        }
        return null;
    }
    
    /*
     * Permanently removes an agency that is already flagged as deleted from
     * the database.
     */
    public boolean permanentlyDelete( int id )
    {
        boolean result = false;
        Agency agency = getAgency( id );
        
        if ( agency == null )
            return false;
        
        String sql = SQLCommandHelpers.getFormattedCommand( AgencyDelete,
                agency );
        // The cache entry is removed only after the database confirms the delete.
        if ( AgentCommander.AgentCommander.executeNonQuery( sql ) > 0 )
        {
            getAgencyData().remove( Integer.valueOf( id ) );
            result = true;
            // Listeners receive a null event here rather than the removed agency.
            fireChangeEvent( null );
        }
        return result;
    }
    
    /**
     * A linear scan over the ids, giving the same answer as containsKey on the cache.
     */
    public boolean containsAgencyID( int aid )
    {
        for( int i : getAgencyData().keySet() )
        {
            if ( i == aid )
                return true;
        }
        return false;
    }
}
