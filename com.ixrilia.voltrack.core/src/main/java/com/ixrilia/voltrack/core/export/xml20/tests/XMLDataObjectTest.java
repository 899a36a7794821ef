package com.ixrilia.voltrack.core.export.xml20.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.export.xml20.XMLDataObject;

import static org.junit.Assert.*;

import java.util.Vector;

import org.junit.Test;

/**
 * The import policies for a row whose key the table already holds: ADD inserts it as it is (and
 * fails on the key), SKIP keeps the table's row, OVERWRITE replaces it.
 */
public class XMLDataObjectTest {

	private String raceName() {
		return (String) AgentCommander.AgentCommander.executeQuery("SELECT name FROM VTRace WHERE id=1").get(2)[0];
	}

	@Test
	public void testImportPolicies() {
		Vector<Object[]> race = AgentCommander.AgentCommander.executeQuery("select * from VTRace WHERE id=1");
		// Query results carry two rows ahead of the data, which is why values are read from index
		// 2; removing two rows leaves only the race row.
		race.remove(0);
		race.remove(0);
		String name = (String) race.get(0)[1];
		XMLDataObject data = new XMLDataObject();
		data.setRace(race);

		// Renaming the stored row makes each policy visible: only OVERWRITE brings the exported
		// name back.
		AgentCommander.AgentCommander.executeNonQuery("UPDATE VTRace SET name='Renamed' WHERE id=1");
		try {
			assertFalse(data.importAllData(XMLDataObject.ADD));
			assertEquals("Renamed", raceName());
			assertTrue(data.importAllData(XMLDataObject.SKIP));
			assertEquals("Renamed", raceName());
			assertTrue(data.importAllData(XMLDataObject.OVERWRITE));
			assertEquals(name, raceName());
		} finally {
			AgentCommander.AgentCommander.executeNonQuery("UPDATE VTRace SET name=? WHERE id=1", new Object[] { name });
		}
	}
}
