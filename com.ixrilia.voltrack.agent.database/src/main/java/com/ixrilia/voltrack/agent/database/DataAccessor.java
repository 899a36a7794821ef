/*
 * Opens one Derby JDBC connection and keeps it, built from "jdbc:derby:", a caller-set connection
 * string and a bootPassword attribute. setConnectionString stores the string and opens the
 * connection at once.
 */
package com.ixrilia.voltrack.agent.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.derby.jdbc.ClientDriver;
import org.apache.derby.jdbc.EmbeddedDriver;

public final class DataAccessor {
	private static final String BOOT_PASSWORD = "<BOOT_PASSWORD>";
	public static final String DEFAULT_DERBY_URL = "jdbc:derby:";
	public static final String DEFAULT_DERBY_DATABASE = "VolTrackDB";
    protected Connection conn = null;
    protected String connStr = "";
    
    public DataAccessor(){
    	// Loading both driver classes registers them with DriverManager, so plain database names
    	// and "//host:port/path" network strings both resolve.
    	new EmbeddedDriver();
    	new ClientDriver();
    }
    
	public Connection getConnection() throws SQLException {
		// Once a connection exists it is always returned, so a later setConnectionString with a
		// different string still gives the first connection.
		if (conn == null) {
			if (connStr == null || connStr.length() < 1)
				throw new SQLException("Connection string is not set.");
			conn = DriverManager.getConnection(DEFAULT_DERBY_URL + connStr + 
					";bootPassword=" + BOOT_PASSWORD);
		}
		return conn;
    }
    
    public Connection setConnectionString(String connectionString ) throws SQLException{
    	connStr = connectionString;
    	return getConnection();
    }
}
