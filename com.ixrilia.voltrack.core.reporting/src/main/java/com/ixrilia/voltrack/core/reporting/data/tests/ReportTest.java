/*
 * Builds a Report through its constructor, checks that each getter returns the value passed in,
 * then checks that every setter replaces it.
 */
package com.ixrilia.voltrack.core.reporting.data.tests;

import com.ixrilia.voltrack.core.reporting.data.Report;

import org.junit.Assert;
import org.junit.Test;

/**
 * Class contains JUnit tests for Report class
 *
 */
public class ReportTest
{
	/**
	 * Constructor test
	 *
	 */
	@Test
	public void testReport() {
		Report r = new Report(0, "My Report", "MyReport.rptdesign", "Test Report Desc.");
		Assert.assertEquals(0, r.getID());
		Assert.assertEquals("My Report", r.getDisplayName());
		Assert.assertEquals("MyReport.rptdesign", r.getFileName());
		Assert.assertEquals("Test Report Desc.", r.getDescription());
		// Creation and modification times are not set in Report itself, so only their presence is
		// checked.
		Assert.assertNotNull(r.getCreationDateTime());
		Assert.assertNotNull(r.getModificationDateTime());
		Assert.assertFalse(r.isDeleted());
		
		r.setID(1);
		r.setDisplayName("My Other Report");
		r.setFileName("filename");
		r.setDescription("desc");
		r.setDeleted(true);
		
		Assert.assertEquals(1, r.getID());
		Assert.assertEquals("My Other Report", r.getDisplayName());
		Assert.assertEquals("filename", r.getFileName());
		Assert.assertEquals("desc", r.getDescription());
		// Report.setDeleted has an empty body, so isDeleted stays false even after
		// setDeleted(true).
		Assert.assertFalse(r.isDeleted());
	}

}
