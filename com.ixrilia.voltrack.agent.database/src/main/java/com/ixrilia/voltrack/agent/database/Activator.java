/*
 * Holds the plug-in's single shared instance: the constructor stores it, stop clears it before the
 * platform's own stop runs, and getDefault returns it, so getDefault yields null after stop.
 */
package com.ixrilia.voltrack.agent.database;

import org.eclipse.ui.plugin.AbstractUIPlugin;
import org.osgi.framework.BundleContext;

/**
 * The activator class controls the plug-in life cycle
 */
public class Activator extends AbstractUIPlugin {
	public static final String PLUGIN_ID = "com.ixrilia.voltrack.agent.database"; //$NON-NLS-1$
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
		plugin = null;
		super.stop( context );
	}

	/**
	 * Returns the shared instance
	 */
	public static Activator getDefault( ) {
		return plugin;
	}
}
