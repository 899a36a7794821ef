/*
 * Single shared data set over the VTReport table that caches every report, with its parameters, in
 * memory. The first getReportData call loads all rows and runs one VTReportParameter query per
 * report. Adds, updates and deletes run through AgentCommander. The cache is changed and listeners
 * notified only when the statement reports at least one affected row. Each statement is built by
 * filling ${...} placeholders from a Report via SQLCommandHelpers.
 */
package com.ixrilia.voltrack.core.reporting.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.collection.AbstractDataSet;
import com.ixrilia.voltrack.core.collection.IDataSet;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.reporting.data.Report;
import com.ixrilia.voltrack.core.reporting.data.ReportParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class Reports extends AbstractDataSet implements IDataSet {

	private static final String ReportSelectAll = "SELECT id, displayName, fileName, description FROM VTReport";		 //$NON-NLS-1$
	/**
	 * getFormattedCommand fills the placeholders from the report. Text values sit inside single
	 * quotes, ID does not.
	 */
	private static final String ReportInsert = "INSERT INTO VTReport(id, displayName, fileName, description) VALUES ( ${ID}, '${DISPLAYNAME}', '${FILENAME}', '${DESCRIPTION}' )"; //$NON-NLS-1$
	private static final String ReportUpdate = "UPDATE VTReport SET displayName='${DISPLAYNAME}', fileName='${FILENAME}', description='${DESCRIPTION}' WHERE id=${ID}"; //$NON-NLS-1$
	private static final String ReportDelete = "DELETE FROM VTReport WHERE id=${ID}"; //$NON-NLS-1$
	
	/**
	 * Column indexes follow the column order of ReportSelectAll.
	 */
	private static final int ID = 0, DISPLAYNAME = 1, FILENAME = 2, DESCRIPTION = 3;

	private static final String ReportSelectAllParameters = "SELECT id, label, defaultValue, dataType FROM VTReportParameter WHERE reportid=${ID}";		 //$NON-NLS-1$
	/**
	 * Column indexes follow the column order of ReportSelectAllParameters.
	 */
	private static final int PARAM_ID = 0, PARAM_LABEL = 1, PARAM_DEFAULTVALUE = 2, PARAM_DATATYPE = 3;

	List<ChangeListener> listeners = new ArrayList<>( );
	private static Reports reports;

	/**
	 * Stays null until the first getReportData call. After that it is never reloaded from the
	 * database.
	 */
	Hashtable<Integer, Report> reportList = null;

	/**
	 * Every call after the first returns the same instance, so all callers share one cache.
	 */
	public static Reports createReportSet( ) {
		if ( reports == null ) {
			reports = new Reports( );
		}

		return reports;
	}

	private Reports( ) {
	}

	public int addReport( String displayName, String fileName, String description ) {
		// The -1 id is a placeholder; addReport overwrites it before inserting.
		Report r = new Report( -1, displayName, fileName, description );
		return addReport( r );
	}

	public int add(IDataType o){
		if(o instanceof Report){
			return addReport((Report)o);
		}

		return -1;
	}

	public int addReport( Report r ) {
		// The id is fetched before the insert because ReportInsert writes the id column
		// explicitly.
		r.setID( SQLCommandHelpers.getUniqueIDCommand( "VTReport", "id" ) ); //$NON-NLS-1$ //$NON-NLS-2$
		r.setCreationDateTime( Calendar.getInstance( ).getTimeInMillis( ) );
		r.setModificationDateTime( Calendar.getInstance( ).getTimeInMillis( ) );
		String sql = SQLCommandHelpers.getFormattedCommand( ReportInsert,  r );
		int count = AgentCommander.AgentCommander.executeNonQuery( sql );

		// If no row was inserted, the method returns -1 and the cache is left alone, but r keeps
		// the new id and timestamps already set on it.
		if ( count > 0 ) {
			// If the cache was not loaded yet, this call loads it, and the new row is already in
			// it; the put then replaces that entry with r.
			getReportData( ).put( r.getID( ), r );
			fireChangeEvent( new ChangeEvent( r ) );
			return r.getID( );
		}

		return -1;
	}

	public int update(IDataType o){
		if(o instanceof Report){
			return updateReport((Report)o);
		}

		return -1;
	}

	public int updateReport( Report r ) {
		String sql = SQLCommandHelpers.getFormattedCommand( ReportUpdate,  r );
		int count = AgentCommander.AgentCommander.executeNonQuery( sql );
		if ( count > 0 ) {
			getReportData( ).put( r.getID( ), r );
			fireChangeEvent( new ChangeEvent( r ) );
			return r.getID( );
		}

		return -1;
	}

	@Override
	public Hashtable<Integer, IDataType> getData() {
		// Returns a new table, so adding or removing entries in it leaves the cache unchanged. The
		// Report objects inside are the cached ones.
		Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
		for ( Report report : getReportData( ).values( ) ) {
			tempData.put(report.getID(), report);
		}
		return tempData;
	}
	
	public Hashtable<Integer, Report> getReportData( ) {
		if ( reportList == null ) {
			reportList = new Hashtable<>( );
			Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery( ReportSelectAll );
			if ( rows != null ) {
				// The first two result rows are dropped before reading data. This requires the
				// result to have at least two rows, or Vector.remove throws
				// ArrayIndexOutOfBoundsException.
				rows.remove( 0 );
				rows.remove( 0 );
				Iterator<Object[]> iterator = rows.iterator( );
				while ( iterator.hasNext( ) ) {
					Object[] row = iterator.next( );
					// The casts assume the driver returns id as Integer and the other columns as
					// String.
					Report r = new Report( ( Integer ) row[ID], ( String ) row[DISPLAYNAME], ( String ) row[FILENAME], ( String ) row[DESCRIPTION] );
					// This runs one extra query per report row, so loading N reports issues N+1
					// queries.
					r.setParameters( queryParameterList(r) );
					reportList.put( r.getID( ), r );
				}
			}
		}

		return reportList;
	}

	private Hashtable<String, ReportParameter> queryParameterList(Report report) {
		Hashtable<String, ReportParameter> reportParameters = new Hashtable<String, ReportParameter>();
		String sql = SQLCommandHelpers.getFormattedCommand( ReportSelectAllParameters,  report );
		Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery( sql );
		if ( rows != null ) {
			rows.remove( 0 );
			rows.remove( 0 );
			Iterator<Object[]> iterator = rows.iterator( );
			while ( iterator.hasNext( ) ) {
				Object[] row = iterator.next( );
				ReportParameter parameter = new ReportParameter( (Integer) row[PARAM_ID], ( String ) row[PARAM_LABEL], ( String ) row[PARAM_DEFAULTVALUE], ( String ) row[PARAM_DATATYPE] );
				parameter.setReport(report);
				// Keyed by label, so a second parameter with the same label replaces the first.
				reportParameters.put(parameter.getLabel(), parameter);
			}
		}

		// A report with no parameter rows gets null, not an empty table.
		if(reportParameters.size()<1){
			return null;
		}
		
		return reportParameters;
	}

	public IDataType getItem (int id){
		return getReport(id);
	}
	
	public Report getReport( int id ) {
		return getReportData( ).get( id );
	}

	public boolean permanentlyDelete( int id ) {
		boolean result = false;
		Report report = getReport( id );
		// An id not in the cache returns false without touching the database.
		if ( report == null ) {
			return false;
		}

		String sql = SQLCommandHelpers.getFormattedCommand( ReportDelete, report );
		int count = AgentCommander.AgentCommander.executeNonQuery( sql );
		if ( count > 0 ) {
			getReportData( ).remove( id );
			result = true;
			// The event has a null source because the deleted report is no longer held.
			fireChangeEvent( null );
		}
		return result;
	}
}
