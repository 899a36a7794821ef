/*
 * Declares the RMI interface a client calls to send SQL text to a remote database agent.
 */
package com.ixrilia.voltrack.agent.common;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface IRemoteCommand extends Remote {

    public static final String RMI_REGISTRY_NAME="VolTrackDatabaseAgent";

    void getStatus() throws RemoteException;

    /**
     * Rows come back as Object arrays inside a Vector, so each value must be serializable to cross
     * RMI.
     */
    Vector<Object[]> executeSQLQuery(String sqlQuery) throws RemoteException;

    int executeSQLNonQuery(String sqlQuery) throws RemoteException;

    int executeSQLNonQuery(String sqlQuery, Object[] params) throws RemoteException;



}
