/*
 * Integration test run against the shared Reports instance and a live database: it adds a report,
 * reads it back, updates it and checks the result. It assumes no report has id 1000, and that at
 * least one other report is already stored.
 */
package com.ixrilia.voltrack.core.reporting.collection.tests;

import com.ixrilia.voltrack.core.reporting.collection.Reports;
import com.ixrilia.voltrack.core.reporting.data.Report;

import org.junit.Assert;
import org.junit.Test;

public class ReportsTest {

	@Test
	public void testGetData( ) {
		Reports r = Reports.createReportSet( );
		// This first lookup also loads the whole cache from the database.
		Assert.assertNull( r.getReport( 1000 ) );

		int rid = r.addReport( "My Report", "myreport.rptdesign", "Desc" );
		Assert.assertNotNull( r.getReport( rid ) );

		Report report = r.getReport( rid );
		Assert.assertEquals( "My Report", report.getDisplayName( ) );
		Assert.assertEquals( "myreport.rptdesign", report.getFileName( ) );
		Assert.assertEquals( "Desc", report.getDescription( ) );

		report.setDisplayName( "A Report" );
		report.setFileName( "areport.rptdesign" );
		report.setDescription( "D" );
		// report is the cached object itself, so the setters above already change what getReport
		// returns. r2 is that same object.
		r.updateReport( report );
		Report r2 = r.getReport( rid );
		Assert.assertEquals( "A Report", r2.getDisplayName( ) );
		Assert.assertEquals( "areport.rptdesign", r2.getFileName( ) );
		Assert.assertEquals( "D", r2.getDescription( ) );

		// More than one entry requires at least one stored report besides the one added here.
		Assert.assertTrue( r.getReportData( ).size( ) > 1 );
	}
}
