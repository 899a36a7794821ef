package com.ixrilia.voltrack.agent.database.tests;

import com.ixrilia.voltrack.agent.database.Application;
import com.ixrilia.voltrack.agent.database.rmi.DatabaseAgent;

import java.net.ConnectException;
import java.net.Socket;
import java.util.Vector;

import org.junit.Assert;
import org.junit.Test;

public class ApplicationTest {

	@Test
	public void testStartReleasesTheSeatsAndServesSQL() throws Exception {
		Application app = new Application();
		app.start(null);
		DatabaseAgent agent = new DatabaseAgent();
		try {
			// Derby's network server, run from VolTrack_Agent_Home, listens while the agent runs
			new Socket("localhost", 1527).close();
			// a seat left taken by a program that did not exit cleanly
			Assert.assertEquals(1, agent.executeSQLNonQuery("INSERT INTO VTPlugin (id, pluginID, version, quantity) VALUES (99, 'test', '1.0.0,1.0.1', 1)"));
			app.stop();
			app.start(null);

			Vector<Object[]> rows = agent.executeSQLQuery("SELECT quantity FROM VTPlugin WHERE id=99");
			Assert.assertEquals("column names, column classes, one row", 3, rows.size());
			Assert.assertEquals(Integer.valueOf(0), rows.get(2)[0]);
			Assert.assertNull("no data rows", agent.executeSQLQuery("SELECT * FROM VTPlugin WHERE id=-5"));
			Assert.assertEquals(-1, agent.executeSQLNonQuery("DELETE FROM NoSuchTable"));
		} finally {
			agent.executeSQLNonQuery("DELETE FROM VTPlugin WHERE id=99");
			app.stop();
		}
		// and is gone once the agent stops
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
