/*
 * Checks that DataAccessor rejects getConnection before a connection string is set, then that
 * setting the default database name opens a connection.
 */
package com.ixrilia.voltrack.agent.database.tests;

import com.ixrilia.voltrack.agent.database.DataAccessor;

import java.sql.SQLException;

import org.junit.Assert;
import org.junit.Test;

public class DataAccessorTest {

	@Test
	public void testDataAccessor(){
		DataAccessor d = new DataAccessor();
		Assert.assertNotNull(d);
		try {
			// getConnection must throw here, so the null assertion never completes and the fail
			// call below it never runs.
			Assert.assertNull(d.getConnection());
			Assert.fail("GetConnection should have thrown an exception");
		} catch (SQLException e) {
			Assert.assertEquals("Connection string is not set.", e.getMessage());
		}
		try {
			Assert.assertNotNull(d.setConnectionString(DataAccessor.DEFAULT_DERBY_DATABASE));
			Assert.assertNotNull(d.getConnection());
		} catch (SQLException e) {
			Assert.fail("setConnectionString and getConnection failed with exception: " + e);
		}
	}

}
