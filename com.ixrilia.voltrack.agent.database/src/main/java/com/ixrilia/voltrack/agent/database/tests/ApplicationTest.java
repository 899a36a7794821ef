package com.ixrilia.voltrack.agent.database.tests;

import com.ixrilia.voltrack.agent.database.Application;
import com.ixrilia.voltrack.agent.database.DataAccessor;
import com.ixrilia.voltrack.agent.database.rmi.DatabaseAgent;

import java.net.ConnectException;
import java.net.Socket;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Test;

/**
 * Integration tests: VolTrack_Agent_Home must hold the Derby plugin, VolTrack_DB must name a
 * database with a VTPlugin table, and port 1527 must be free.
 */
public class ApplicationTest {

	@Test
	public void testStartReleasesTheSeatsAndServesSQL() throws Exception {
		Application app = new Application();
		// start never reads its context, so null is enough.
		app.start(null);
		DatabaseAgent agent = new DatabaseAgent();
		try {
			// Derby's network server, run from VolTrack_Agent_Home, listens while the agent runs
			new Socket("localhost", 1527).close();
			// a seat left taken by a program that did not exit cleanly
			Assert.assertEquals(1, agent.executeSQLNonQuery("INSERT INTO VTPlugin (id, pluginID, version, quantity) VALUES (99, 'test', '1.0.0,1.0.1', 1)"));
			// Restarting runs the seat release again, now over the row just inserted.
			app.stop();
			app.start(null);

			Vector<Object[]> rows = agent.executeSQLQuery("SELECT quantity FROM VTPlugin WHERE id=99");
			Assert.assertEquals("column names, column classes, one row", 3, rows.size());
			// Index 2 is the first data row, after the name and class rows.
			Assert.assertEquals(Integer.valueOf(0), rows.get(2)[0]);
			Assert.assertNull("no data rows", agent.executeSQLQuery("SELECT * FROM VTPlugin WHERE id=-5"));
			// A failing statement reports -1 instead of throwing.
			Assert.assertEquals(-1, agent.executeSQLNonQuery("DELETE FROM NoSuchTable"));
		} finally {
			agent.executeSQLNonQuery("DELETE FROM VTPlugin WHERE id=99");
			app.stop();
		}
		// and is gone once the agent stops
		assertServerGone();
	}

	@Test
	public void testStartLeavesTheSeatsOfADatabaseReachedThroughTheServer() throws Exception {
		String db = System.getenv(Application.VOLTRACK_DB_ENV);
		// a seat held by a program already running on the database
		Connection c = new DataAccessor().setConnectionString(db);
		PreparedStatement insert = c.prepareStatement("INSERT INTO VTPlugin (id, pluginID, version, quantity) VALUES (?, ?, ?, ?)");
		insert.setInt(1, 98);
		insert.setString(2, "test");
		insert.setString(3, "1.0.0,1.0.1");
		insert.setInt(4, 1);
		Assert.assertEquals(1, insert.executeUpdate());
		// Derby's network server can open the database only once this program has let it go
		try {
			DriverManager.getConnection(DataAccessor.DEFAULT_DERBY_URL + db + ";shutdown=true");
		} catch (SQLException shutDown) {
		}
		// a second program reaches it through the server, as the README's VolTrack_DB=//localhost:1527/...
		Application app = new Application() {
			public String getVolTrackDBCommand() {
				// The network server prefix makes start skip the seat release.
				return "//localhost:1527/" + super.getVolTrackDBCommand();
			}
		};
		app.start(null);
		DatabaseAgent agent = new DatabaseAgent();
		try {
			Vector<Object[]> rows = agent.executeSQLQuery("SELECT quantity FROM VTPlugin WHERE id=98");
			Assert.assertNotNull("the database is reached through the server", rows);
			// The seat survives start because the database is reached through the server.
			Assert.assertEquals(Integer.valueOf(1), rows.get(2)[0]);
		} finally {
			agent.executeSQLNonQuery("DELETE FROM VTPlugin WHERE id=98");
			app.stop();
		}
		assertServerGone();
	}

	private static void assertServerGone() throws Exception {
		// Polls up to 50 times, 200 ms apart, about 10 seconds, until a connection is refused.
		for (int i = 0; i < 50; i++) {
			try {
				new Socket("localhost", 1527).close();
				Thread.sleep(200);
			} catch (ConnectException gone) {
				return;
			}
		}
		Assert.fail("Derby's network server still listens");
	}
}
