/*
 * Exercises the SQL helpers against the database reached through AgentCommander. The first test's
 * steps depend on each other in order: create the table, expect a unique ID of 0 on the empty
 * table, fill an insert template, insert one row, then drop the table so a rerun can create it
 * again.
 */
package com.ixrilia.voltrack.core.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;

import org.junit.Assert;
import org.junit.Test;

public class SQLCommandSetTest {
	final private static String sqlCreateTable = "CREATE TABLE VTTestTable ( id SMALLINT NOT NULL, name VARCHAR(10), PRIMARY KEY (id) )";
	final private static String sqlDropTable = "DROP TABLE VTTestTable";
	final private static String sqlTestCmd = "INSERT INTO VTTestTable (id, name) values (${ID}, '${NAME}')";
	
	@Test
	public void testSQLCommandSet()
	{
		// create the table
		Assert.assertEquals(0, AgentCommander.AgentCommander.executeNonQuery(sqlCreateTable));
		
		// check to make sure our unique ID works
		int val = SQLCommandHelpers.getUniqueIDCommand("VTTestTable", "id");
		Assert.assertEquals(0, val );
		
		String sql = SQLCommandHelpers.getFormattedCommand(sqlTestCmd, new String[] { "ID", "NAME" }, new String[] { "0", "name" } );
		Assert.assertEquals("INSERT INTO VTTestTable (id, name) values (" + "0" + ", '"+ "name" + "')", sql);
		// executeNonQuery is expected to return 0 for the CREATE and DROP statements and 1 for
		// this single-row insert.
		Assert.assertEquals(1, AgentCommander.AgentCommander.executeNonQuery(sql) );
		
		// drop the table
		Assert.assertEquals(0, AgentCommander.AgentCommander.executeNonQuery(sqlDropTable));
	}

	@Test
	public void testValueHoldingAnotherTokenIsKept()
	{
		// a typed value that reads like another field's token is stored as typed, not replaced again
		String sql = SQLCommandHelpers.getFormattedCommand("UPDATE T SET notes='${NOTES}', name='${NAME}'",
				new String[] { "NOTES", "NAME" }, new String[] { "see ${NAME}", "O'Neil" });
		// The ${NAME} inside the NOTES value stays literal, so substituted text is not scanned
		// again, and the apostrophe in O'Neil is doubled as SQL requires inside a quoted literal.
		Assert.assertEquals("UPDATE T SET notes='see ${NAME}', name='O''Neil'", sql);
	}
}
