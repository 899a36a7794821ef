package com.ixrilia.voltrack.core;

import com.ixrilia.voltrack.agent.database.Application;
import com.ixrilia.voltrack.agent.database.rmi.DatabaseAgent;

import java.rmi.RemoteException;
import java.util.Vector;

public class AgentCommander
{
    public static final AgentCommander AgentCommander = new AgentCommander();
    
    private Application app = null;
    
    private DatabaseAgent dbAgent = null;
    
    private AgentCommander()
    {
        super();
        
        try
        {
            app = new Application();
            app.start( null );
            
            dbAgent = new DatabaseAgent();
        }
        catch( Exception e )
        {
        }
    }
    
    public int executeNonQuery( String cmd )
    {
        int result = -1;
        
        try
        {
            result = dbAgent.executeSQLNonQuery( cmd );
        }
        catch( RemoteException e1 )
        {
        }
        
        return result;
    }
    
    public int executeNonQuery( String cmd, Object[] params )
    {
        int result = -1;
        
        try
        {
            result = dbAgent.executeSQLNonQuery( cmd, params );
        }
        catch( RemoteException e1 )
        {
        }
        
        return result;
    }
    
    public Vector<Object[]> executeQuery( String cmd )
    {
        try
        {
            return dbAgent.executeSQLQuery( cmd );
        }
        catch( RemoteException e )
        {
            e.printStackTrace();
        }
        return null;
    }
    
    public void stopApp()
    {
        if ( app != null )
        {
            app.stop();
        }
    }
}
