/*
 * Lists the .rptdesign files in the plug-in's reports folder through the EFS local file system and
 * keys them by lower-cased file name. Listing the folder also records its URI, so
 * getPathOfReportDirectory returns null until getAllReportDesignFiles has run.
 */
package com.ixrilia.voltrack.core.reporting;

import java.net.URI;
import java.util.Hashtable;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.filesystem.IFileStore;
import org.eclipse.core.filesystem.IFileSystem;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;

public class FileBasedReportSet {

	private URI fullPath = null;

	public Hashtable<String, IFileInfo> getAllReportDesignFiles( ) {
		Hashtable<String, IFileInfo> designFiles = new Hashtable<String, IFileInfo>( );
		IFileInfo[] allInReportDirectory = getAllInReportDirectory( );
		// Null covers two cases: the folder could not be read, or it held no design files. Callers
		// cannot tell these apart.
		if ( allInReportDirectory == null ) {
			return null;
		}
		for ( IFileInfo fi : allInReportDirectory ) {
			// The suffix test is case-sensitive, so a file named "X.RPTDESIGN" is skipped.
			if ( !fi.isDirectory( ) && fi.getName( ).endsWith( ".rptdesign" ) ) { //$NON-NLS-1$
				// Because keys are lower-cased, "Sales.rptdesign" and "sales.rptdesign" collide,
				// and the one iterated last wins.
				designFiles.put( fi.getName( ).toLowerCase( ), fi );
			}
		}
		if ( designFiles.size( ) > 0 ) {
			return designFiles;
		}
		return null;
	}

	private IFileInfo[] getAllInReportDirectory( ) {
		IFileSystem fs = EFS.getLocalFileSystem( );
		try {
			// Any failure, including a malformed path or an unreadable folder, is caught and
			// logged, and the method returns null.
			IFileStore fstore = fs.getStore( new URI(Activator.getPathToReportFolder( ) )); 
			fullPath = fstore.toURI( );
			return fstore.childInfos( EFS.NONE, null );
		} catch ( Exception e ) {
			Activator.getDefault( ).getLog( ).log(
					new Status( IStatus.ERROR, Activator.PLUGIN_ID, "Error getting directory of report plugin.", e ) ); //$NON-NLS-1$
		}
		return null;
	}

	public URI getPathOfReportDirectory( ){
		return this.fullPath;
	}
}
