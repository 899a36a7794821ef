package com.ixrilia.voltrack.agent.database.rmi;

import com.ixrilia.voltrack.agent.common.IRemoteCommand;
import com.ixrilia.voltrack.agent.database.Activator;
import com.ixrilia.voltrack.agent.database.Application;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.eclipse.core.runtime.Status;

/**
 * Runs SQL from RMI clients on the connection held in Application.dbAccessor; failures are logged
 * and come back as -1 or null.
 */
public class DatabaseAgent extends UnicastRemoteObject implements IRemoteCommand {
	private static final long serialVersionUID = 7267118374096732952L;
    
    /** Constructor to a DatabaseAgent instance.
	 * 
	 * @throws RemoteException
	 */
	public DatabaseAgent() throws RemoteException {
		// UnicastRemoteObject's constructor exports this object on an anonymous port.
		super();	
	}

	/** Method which executes the given SQL statement and returns the update count
	 * 
	 * @param cmd - a SQL statement to execute
	 * @return int - the update count returned from the SQL statement execution, or -1 on failure
	 * @throws RemoteException
	 */
	public int executeSQLNonQuery(String cmd) throws RemoteException {
		if (!isCommandStringValid(cmd))
			return -1;
		// Stays -1 unless executeUpdate returns.
		int result = -1;
		try {
			Connection c = Application.dbAccessor.getConnection();
			Statement s = c.createStatement();
			try {
				result = s.executeUpdate( cmd );
			} finally {
				s.close();
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "DatabaseAgent: executeNonQuery Exception:" + e));
		}		
		return result;
	}

	/** Method which executes the given SQL statement with its parameter values and returns the update count
	 * 
	 * @param cmd - a SQL statement to execute, with a ? for each value
	 * @param params - the values, in the order of the ?s
	 * @return int - the update count returned from the SQL statement execution, or -1 on failure
	 * @throws RemoteException
	 */
	public int executeSQLNonQuery(String cmd, Object[] params) throws RemoteException {
		if (!isCommandStringValid(cmd))
			return -1;
		int result = -1;
		try {
			Connection c = Application.dbAccessor.getConnection();
			PreparedStatement s = c.prepareStatement( cmd );
			try {
				// JDBC parameter indexes start at 1, so params[0] fills the first ?; a null params
				// array ends in the logged exception and -1.
				for (int i=0; i<params.length; i++){
					s.setObject(i+1, params[i]);
				}
				result = s.executeUpdate();
			} finally {
				s.close();
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "DatabaseAgent: executeNonQuery Exception:" + e));
		}		
		return result;
	}

	/** Method which executes the given SQL statement and returns the rows
	 * 
	 * @param cmd - a SQL statement to execute
	 * @return Vector - column names, column class names, then one array per data row; null if there are no data rows
	 * @throws RemoteException
	 */
	public Vector<Object[]> executeSQLQuery(String cmd) throws RemoteException {
		if (!isCommandStringValid(cmd))
			return null;
		ResultSet rs = null;
		// Stays null when the query fails or matches no rows.
		Vector<Object[]> v = null;
		
		try {
			Connection c = Application.dbAccessor.getConnection();
			Statement s = c.createStatement();
			try {
				rs = s.executeQuery(cmd);
				v = buildVectorFromResultSet( rs );
				rs.close();
			} finally {
				// closing the statement also closes its result set
				s.close();
			}
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "DatabaseAgent: executeSQLQuery Exception:" + e));
		}
		return v;
	}

	/** Status check of the database engine; currently does nothing.
	 * 
	 * @throws RemoteException
	 */
	public void getStatus() throws RemoteException {
	}
	
	// Helper methods...
	private Vector<Object[]> buildVectorFromResultSet( ResultSet rs ){
		// Index 0 holds the column names, index 1 the column class names, data rows start at index
		// 2; a one-column query matching one row gives three entries.
		Vector<Object[]> rows = new Vector<Object[]>();
		try {
			ResultSetMetaData rsmd = rs.getMetaData();
			int colCount = rsmd.getColumnCount();
			
			String[] columnNames = new String[colCount];
			String[] columnTypes = new String[colCount];
			for (int i=0; i<colCount; i++){
				columnNames[i] = rsmd.getColumnName(i+1);
				columnTypes[i] = rsmd.getColumnClassName(i+1);
			}
			rows.add( columnNames );
			rows.add( columnTypes );
			while (rs.next()){
				Object[] rowData = new Object[colCount];
				for (int i=0; i<colCount; i++){
					// Column indexes in ResultSet are 1-based.
					rowData[i] = rs.getObject(i+1);
				}
				rows.add(rowData);
			}
		} catch (SQLException e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "DatabaseAgent: SQL Exception:" + e));
		}
		// Fewer than three entries means no data rows, or a failure before any row was read; both
		// give null, while a failure part way through returns the rows read so far.
		if (rows.size() < 3)
			return null;
		return rows;
	}
	
	/**
	 * Rejects only null and empty strings; blank or malformed SQL reaches the database.
	 */
	private boolean isCommandStringValid( String cmd ){
		if (cmd == null || cmd.length() <= 0)
			return false;
		return true;
	}
}
