/*
 * Activator for the reporting plug-in: it keeps the running instance in a static field and lazily
 * builds one shared BIRT ReportEngine. That engine is set up for HTML output with a complete image
 * handler and with logging turned off, and stop destroys it. It also resolves the plug-in's
 * reports folder on disk. getPathToReportFolder logs failures through getDefault, so it needs the
 * plug-in to have been constructed and not yet stopped.
 */
package com.ixrilia.voltrack.core.reporting;

import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;

import org.eclipse.birt.core.framework.IPlatformContext;
import org.eclipse.birt.core.framework.PlatformFileContext;
import org.eclipse.birt.report.engine.api.EngineConfig;
import org.eclipse.birt.report.engine.api.HTMLCompleteImageHandler;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.ReportEngine;
import org.eclipse.core.runtime.FileLocator;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;
import org.eclipse.core.runtime.Status;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class Activator extends AbstractUIPlugin {
	/**
	 * Shared by every caller: created on the first getReportEngine call and destroyed and cleared
	 * in stop, so a call after stop builds a fresh engine.
	 */
	private static ReportEngine engine = null;
	public static final String PLUGIN_ID = "com.ixrilia.voltrack.core.reporting"; //$NON-NLS-1$
	private static Activator plugin;

	public Activator( ) {
		plugin = this;
	}

	@Override
	public void start( BundleContext context ) throws Exception {
		super.start( context );
	}

	@Override
	public void stop( BundleContext context ) throws Exception {
		// The instance reference is cleared before the engine is torn down, so getDefault returns
		// null from the start of shutdown.
		plugin = null;
		if ( engine != null ) {
			engine.destroy( );
			engine = null;
		}
		super.stop( context );
	}

	public static Activator getDefault( ) {
		return plugin;
	}

	/**
	 * The first call fixes the configuration: later calls return the same engine and never rebuild
	 * it with new settings.
	 */
	public static ReportEngine getReportEngine( ) {
		if ( engine == null ) {
			EngineConfig config = new EngineConfig( );
			IPlatformContext context = new PlatformFileContext( );
			config.setPlatformContext( context );
			HTMLCompleteImageHandler imageHandler = new HTMLCompleteImageHandler( );
			HTMLRenderOption htmlOptions = new HTMLRenderOption( );
			htmlOptions.setImageHandler( imageHandler );
			config.setEmitterConfiguration( "html", htmlOptions ); //$NON-NLS-1$
			config.setLogConfig( "logs", Level.OFF ); //$NON-NLS-1$
			engine = new ReportEngine( config );
		}
		return engine;
	}

	public static String getPluginDirectory( ) throws IOException {
		Bundle bundle = Platform.getBundle( PLUGIN_ID );
		// The bundle root "/" is located and converted to a file URL, so the returned path names
		// the plug-in's directory on disk.
		URL url = FileLocator.find( bundle, new Path( "/" ), null ); //$NON-NLS-1$
		URL urlResolved = FileLocator.toFileURL( url );
		return urlResolved.getPath( );
	}

	public static String getPathToReportFolder( ) {
		try {
			// The resolved root path ends in a slash, so "reports" lands inside it; for example
			// "/opt/app/plugins/x/" becomes "/opt/app/plugins/x/reports".
			String path=Activator.getPluginDirectory( ) + "reports";
			// The regex "\\ " matches a single space, so "/my dir/reports" becomes
			// "/my%20dir/reports", which the URI constructor in FileBasedReportSet accepts where a
			// raw space is rejected.
			return path.replaceAll("\\ ", "%20");
		} catch ( IOException e ) {
			Activator.getDefault( ).getLog( ).log(
					new Status( IStatus.WARNING, PLUGIN_ID, "Failed to get path to report directory." ,e )); //$NON-NLS-1$
		}
		// On failure the caller gets an empty string rather than null, which FileBasedReportSet
		// then turns into a URI.
		return ""; //$NON-NLS-1$
	}
}
