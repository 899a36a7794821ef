/*
 * Reaches a remote command object through an RMI registry lookup and runs SQL on it. setupSecurity
 * reads the host and port from the plugin preferences the first time, builds the lookup URL,
 * installs a security manager and caches the stub. It guards repeat work with two flags:
 * rmiSetupComplete is set after a lookup succeeds, and connectionFunctional is set after a
 * getStatus call succeeds. Any failure clears both flags through resetConnection, so the next call
 * repeats the lookup.
 */
package com.ixrilia.voltrack.core;

import com.ixrilia.voltrack.agent.common.IRemoteCommand;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.util.Vector;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class AgentCommanderOriginal
{
    /**
     * Preference keys used to read the registry host and port.
     */
    public final static String RMI_HOST_NAME = "RMI_Server_Hostname";
    public final static String RMI_PORT = "RMI_Server_Port";
    public final static AgentCommanderOriginal AgentCommander = new AgentCommanderOriginal();
    
    IRemoteCommand remoteCmd = null;
    boolean rmiSetupComplete = false;
    boolean connectionFunctional = false;
    /**
     * Host and port are read from preferences only while hostname is empty; resetConnection keeps
     * them, so a later lookup reuses them.
     */
    String hostname = null;
    int port = -1;
    
    private AgentCommanderOriginal()
    {
        super();
    }
    
    public void setupSecurity() throws RemoteException,
            MalformedURLException, NotBoundException
    {
        if ( hostname == null || hostname.length() < 1 )
        {
            hostname = Activator.getDefault().getPluginPreferences()
                    .getString( RMI_HOST_NAME );
            port = Activator.getDefault().getPluginPreferences().getInt(
                    RMI_PORT );
            
            // An empty preference falls back to localhost, but port still holds whatever the
            // preference returned.
            if ( ( hostname == null ) || ( hostname.length() < 1 ) )
            {
                hostname = "localhost";
            }
        }
        
        // Once a lookup has succeeded, later calls only resolve the host and return here.
        if ( rmiSetupComplete == true )
            return;
        
        // Build the RMI connection URL
        StringBuilder rmiConnectionUrl = new StringBuilder( "rmi://" );
        
        if ( hostname.equalsIgnoreCase( "localhost" ) )
        {
            rmiConnectionUrl.append( "localhost" );
        }
        else
        {
            rmiConnectionUrl.append( hostname );
            rmiConnectionUrl.append( ":" );
            rmiConnectionUrl.append( port );
        }
        rmiConnectionUrl.append( "/" );
        rmiConnectionUrl.append( "VolTrackDatabaseAgent" );
        
        // Runs on every setup, including each retry after a reset.
        System.setSecurityManager( new RMISecurityManager() );
        
        // Look up the remote command object
        remoteCmd = ( IRemoteCommand ) Naming.lookup( rmiConnectionUrl
                .toString() );
        
        // Set only after the lookup returns; if the lookup throws, the flag stays false.
        rmiSetupComplete = true;
    }
    
    /**
     * Unlike executeQuery, this method does not ping with getStatus first. Any setup or call
     * failure is logged, both flags are reset, and -1 is returned.
     */
    public int executeNonQuery( String cmd )
    {
        int result = -1;
        
        try
        {
            this.setupSecurity();
            result = remoteCmd.executeSQLNonQuery( cmd );
        }
        catch( Exception e )
        {
            Activator.getDefault().getLog().log(
                    new Status( IStatus.ERROR, "com.ixrilia.voltrack.core",
                            "Failed to bind.  Reset connection", e ) );
            
            // Attempt to reset the connection
            resetConnection();
        }
        
        return result;
    }
    
    /**
     * Keeps the old stub reference; the next successful setup replaces it.
     */
    public void resetConnection()
    {
        rmiSetupComplete = false;
        connectionFunctional = false;
    }
    
    /**
     * Returns null both when the connection check fails and when the remote call throws.
     */
    public Vector<Object[]> executeQuery( String cmd )
    {
        // Only send the command once the connection is known to work
        if ( isConnectionFunctinal() )
        {
            try
            {
                return remoteCmd.executeSQLQuery( cmd );
            }
            catch( Exception e )
            {
                resetConnection();
            }
        }
        return null;
    }
    
    /**
     * Pings with getStatus only while either flag is false. Once it has succeeded, later calls
     * return true without touching the remote side until a reset.
     */
    public boolean isConnectionFunctinal()
    {
        if ( ( rmiSetupComplete == false ) || ( connectionFunctional == false ) )
        {
            try
            {
                this.setupSecurity();
                remoteCmd.getStatus();
                
                connectionFunctional = true;
            }
            catch( Exception e )
            {
                this.resetConnection();
            }
        }
        
        return connectionFunctional;
    }
}
