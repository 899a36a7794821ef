package com.ixrilia.voltrack.core.volunteering.ui;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.ixrilia.voltrack.core.volunteering.ui"; //$NON-NLS-1$
	/**
	 * Set by the constructor and cleared in stop, so getDefault returns null after the plug-in
	 * stops.
	 */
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
		// Cleared before super.stop, so nothing reaches this instance through getDefault while it
		// shuts down.
		plugin = null;
		super.stop( context );
	}

	/**
	 * Returns the shared instance
	 */
	public static Activator getDefault( ) {
		return plugin;
	}

	/**
	 * Returns an image descriptor for the image file at the given path, relative to this
	 * plug-in.
	 */
	public static ImageDescriptor getImageDescriptor( String path ) {
		return imageDescriptorFromPlugin( PLUGIN_ID, path );
	}
}
