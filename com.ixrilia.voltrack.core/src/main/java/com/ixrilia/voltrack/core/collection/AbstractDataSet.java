package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.data.IDataType;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Base for the cached data sets. delete and unDelete flip the deleted flag through the subclass
 * update and notify listeners only when it succeeds.
 */
public abstract class AbstractDataSet implements IDataSet
{
    /**
     * Notified in registration order; addChangeListener refuses duplicates.
     */
    List<ChangeListener> listeners = new ArrayList<ChangeListener>();
    
    /**
     * Returns all data stored in the instance, keyed by ID.
     * 
     * @return A table of IDataType instances keyed by their ID
     */
    public abstract Hashtable<Integer, IDataType> getData();
    
    /**
     * Returns value of IDataType instance with the given ID. Conversion from
     * IDataType is to concrete class is performed by user.
     * 
     * @param id
     *            A valid active ID of one of the IDataType instances
     * @return IDataType instance or null
     */
    public abstract IDataType getItem( int id );
    
    /**
     * Add an IDataType instance to the instances list.
     * 
     * @param data
     *            An instance of the IDataType interface
     * @return Will return an int value >= 0 when a new object is added
     */
    public abstract int add( IDataType data );
    
    /**
     * Flags the instance associated with id to is deleted = 1. A deleted object
     * is unavailable and is not displayed in any of the associated views. The
     * record still exist in the database until the permanentlyDelete method is
     * called.
     * 
     * @param id
     * @return The result of the update, 0 if the instance was already deleted
     *         or -1 if it was not found or the update failed
     */
    public int delete( int id )
    {
        int result = -1;
        
        // A missing id returns -1 without touching the database.
        IDataType dt = getItem( id );
        if ( dt != null )
        {
            // An item that is already deleted returns 0, with no update and no event.
            if ( dt.isDeleted() == true )
                return 0;
            dt.setDeleted( true );
            // update returns -1 on failure. The flag is then restored so the cached object matches
            // the database.
            result = update( dt );
            if ( result >= 0 )
            {
                fireChangeEvent( new ChangeEvent( dt ) );
            }
            else
            {
                // Set the deleted flag to false
                dt.setDeleted( false );
            }
        }
        return result;
    }
    
    /**
     * Flags the instance associated with id to be undeleted. An undeleted
     * instance is available and is displayed in the associated views.
     * 
     * @param id
     * @return The result of the update, 0 if the instance was not deleted or
     *         -1 if it was not found or the update failed
     */
    public int unDelete( int id )
    {
        int result = -1;
        
        IDataType dt = getItem( id );
        if ( dt != null )
        {
            if ( dt.isDeleted() == false )
            {
                return 0;
            }
            dt.setDeleted( false );
            // On failure the flag goes back to true, the mirror of delete.
            result = update( dt );
            if ( result >= 0 )
            {
                fireChangeEvent( new ChangeEvent( dt ) );
            }
            else
            {
                // Reset the isDeleted flag back to true
                dt.setDeleted( true );
            }
        }
        return result;
    }
    
    /**
     * Permanently removes the IDataType instance from the database
     * 
     * @param id
     *            A valid ID of one of the IDataType instances
     * @return true if the instance was removed
     */
    public abstract boolean permanentlyDelete( int id );
    
    /**
     * Updates the instance in the database.
     * 
     * @param data
     * @return A value >= 0 that states ID associated with the updated
     *         IDataTypes instance, or -1 on failure
     */
    public abstract int update( IDataType data );
    
    /**
     * e may be null, because Agencies.permanentlyDelete passes null. A listener must not add or
     * remove listeners from stateChanged, since the ArrayList iterator would throw
     * ConcurrentModificationException.
     */
    protected void fireChangeEvent( ChangeEvent e )
    {
        for( ChangeListener cl : listeners )
        {
            cl.stateChanged( e );
        }
    }
    
    public void addChangeListener( ChangeListener listener )
    {
        if ( listeners.contains( listener ) == false )
            listeners.add( listener );
    }
    
    public void removeChangeListener( ChangeListener listener )
    {
        // Removing a listener that was never registered does nothing.
        if ( listeners.contains( listener ) == true )
            listeners.remove( listener );
    }
}
