package com.ixrilia.voltrack.core.reporting.editors.tests;

import com.ixrilia.voltrack.agent.database.Application;
import com.ixrilia.voltrack.core.AgentCommander;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Properties;

import org.eclipse.birt.report.data.oda.jdbc.JDBCDriverManager;
import org.junit.Assert;
import org.junit.Test;

/**
 * The report designs' data source opens "jdbc:derby:" + VolTrack_DB with the embedded driver class. With
 * VolTrack_DB=//localhost:1527/... (README, two programs on one database) BIRT must reach a database through
 * Derby's network server that the database agent starts, with the client driver that the agent registers.
 */
public class ReportDataSourceTest
{
	/**
	 * Like the report designs, this passes the embedded driver class with a network URL. The
	 * connection must come from the client driver the agent registers, through the server it
	 * starts.
	 */
	@Test
	public void testTheDesignsDataSourceReachesADatabaseThroughTheServer() throws Exception {
		// the program's database agent, started with AgentCommander, runs the server from VolTrack_Agent_Home
		AgentCommander agent = AgentCommander.AgentCommander;
		try {
			// The server database is placed beside the VolTrack_DB location under the name
			// ServerDB. create=true makes it on first use.
			File db = new File(new File(System.getenv(Application.VOLTRACK_DB_ENV)).getParentFile(), "ServerDB");
			String url = "jdbc:derby://localhost:1527/" + db.getAbsolutePath() + ";create=true";
			Connection c = JDBCDriverManager.getInstance().getConnection("org.apache.derby.jdbc.EmbeddedDriver", url, new Properties(), null);
			// VALUES 1 returns exactly one row when the connection works, so no tables are needed.
			ResultSet rs = c.createStatement().executeQuery("VALUES 1");
			Assert.assertTrue(rs.next());
			c.close();
		} finally {
			// as at the program's exit, the server stops with the agent
			agent.stopApp();
		}
	}
}
