/*
 * Gives the program one shared object for running SQL through a locally started application and
 * its database agent. The private constructor starts the application and then creates the agent,
 * and each execute method forwards its command to that agent. When a call fails, the methods
 * return -1 or null instead of passing on the exception.
 */
package com.ixrilia.voltrack.core;

import com.ixrilia.voltrack.agent.database.Application;
import com.ixrilia.voltrack.agent.database.rmi.DatabaseAgent;

import java.util.Vector;

public class AgentCommander
{
    /**
     * Built eagerly when the class is initialized, so the application starts the first time any
     * code touches this class.
     */
    public static final AgentCommander AgentCommander = new AgentCommander();
    
    private Application app = null;
    
    private DatabaseAgent dbAgent = null;
    
    private AgentCommander()
    {
        super();
        
        try
        {
            app = new Application();
            // The application is started before the agent is created, so if start throws, no agent
            // is created.
            app.start( null );
            
            dbAgent = new DatabaseAgent();
        }
        catch( Exception e )
        {
            // dbAgent stays null: each execute below then reports a failure (-1 or null)
            e.printStackTrace();
        }
    }
    
    /**
     * Returns the agent's count, or -1 on any exception, including a null agent; the exception is
     * dropped without a log.
     */
    public int executeNonQuery( String cmd )
    {
        int result = -1;
        
        try
        {
            result = dbAgent.executeSQLNonQuery( cmd );
        }
        catch( Exception e1 )
        {
        }
        
        return result;
    }
    
    /**
     * Passes the parameter array on to the agent unchanged; failures give -1 just as in the
     * single-argument form.
     */
    public int executeNonQuery( String cmd, Object[] params )
    {
        int result = -1;
        
        try
        {
            result = dbAgent.executeSQLNonQuery( cmd, params );
        }
        catch( Exception e1 )
        {
        }
        
        return result;
    }
    
    /**
     * The returned rows begin with two header rows, which callers in this package remove before
     * they read data.
     */
    public Vector<Object[]> executeQuery( String cmd )
    {
        try
        {
            return dbAgent.executeSQLQuery( cmd );
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * Does nothing when the constructor failed before the application was assigned.
     */
    public void stopApp()
    {
        if ( app != null )
        {
            app.stop();
        }
    }
}
