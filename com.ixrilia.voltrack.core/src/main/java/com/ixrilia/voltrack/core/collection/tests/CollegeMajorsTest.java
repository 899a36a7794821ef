/*
 * Runs one JUnit test of the college major collection: it adds a major, checks its name, renames
 * it through updateCollegeMajor, confirms the change on a fresh lookup, then checks the full list
 * size.
 */
package com.ixrilia.voltrack.core.collection.tests;

import com.ixrilia.voltrack.core.collection.CollegeMajors;
import com.ixrilia.voltrack.core.data.CollegeMajor;

import org.junit.Assert;
import org.junit.Test;

public class CollegeMajorsTest
{
	@Test
	public void testGetData()
	{
		CollegeMajors cm = CollegeMajors.createCollegeMajorSet();
		
		// Id 1000 is taken to be unused, so this lookup must return null.
		Assert.assertNull(cm.getCollegeMajor(1000));
		
		int id = cm.addCollegeMajor("MySpecialCollegeMajor");
		
		Assert.assertNotNull(cm.getCollegeMajor(id));
		
		CollegeMajor c = cm.getCollegeMajor(id);
		
		Assert.assertEquals("MySpecialCollegeMajor", c.getName());
		
		c.setName("MyCollegeMajor");
		
		cm.updateCollegeMajor(c);
		
		CollegeMajor c2 = cm.getCollegeMajor(id);
		
		Assert.assertEquals("MyCollegeMajor", c2.getName());
		
		Assert.assertTrue(cm.getCollegeMajorData().size() > 5); //we know that there are more than 5 data elements
	}
}
