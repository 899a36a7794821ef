package com.ixrilia.voltrack.agent.database;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.registry.Registry;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.runtime.Status;
import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolTip;
import org.eclipse.swt.widgets.Tray;
import org.eclipse.swt.widgets.TrayItem;
import org.eclipse.ui.PlatformUI;

public class Application implements IApplication {
	private static final String STARTED_STRING = "Vol-Track Database Engine: STARTED...";
	private static final String STOPPED_STRING = "Vol-Track Database Engine: STOPPED...";
	public static final String VOLTRACK_HOME_ENV = "VolTrack_Agent_Home";
	public static final String VOLTRACK_DB_ENV = "VolTrack_DB";
	public static final int SECONDS = 1000;
	Registry registry = null;
	public static DataAccessor dbAccessor = null;
	Process derbyProcess = null;
	Process rmiProcess = null;
	Display display = null;
	Shell shell = null;
	Image image = null;
	Tray tray = null;
	TrayItem item = null;
	
	public Object start(IApplicationContext context) throws Exception {
		startDerbyServer();
		try{
			dbAccessor = new DataAccessor();
			String db = getVolTrackDBCommand();
			if (db == null || db.length() < 1){
				Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "The " + VOLTRACK_DB_ENV + " environment variable has not been set.  Unable to locate Vol-Track database"));
				stop();
				return EXIT_OK;
			} else {
				dbAccessor.setConnectionString(db);
			}
			// Seats are cleared only in a database the agent opens itself, where no other program can be
			// running, so any count is left from a program that did not exit cleanly. Through Derby's
			// network server ("//host:port/path") other running programs hold their seats in it.
			if (!db.startsWith("//")) {
				try {
					Connection c = dbAccessor.getConnection();
					Statement s = c.createStatement();
					s.executeUpdate("UPDATE VTPlugin set quantity=0");
					s.close();
				} catch (Exception e) {
					Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "DatabaseAgent: executeNonQuery Exception:" + e));
				}
			}
			Activator.getDefault().getLog().log(new Status(Status.INFO, "com.ixrilia.voltrack.agent.database", STARTED_STRING));
			setupSystemTray();
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.ERROR, "com.ixrilia.voltrack.agent.database", "Exception during start: " + e));
		}
		return EXIT_OK;
	}

	public void stop() {
		if (derbyProcess != null)
			derbyProcess.destroy();
		Activator.getDefault().getLog().log(new Status(Status.INFO, "com.ixrilia.voltrack.agent.database", STOPPED_STRING));
		
		// The tray may not have been set up yet (e.g. stop() during a failed start)
		if (item != null) {
			ToolTip tip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
			tip.setMessage("Vol-Track Agent Stopped");
			tip.setText("Vol-Track Agent");
			item.setToolTip(tip);
			tip.setVisible(true);
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				// Do nothing, we don't care if we wake early...
			}
			item.setVisible(false);
		}
		if (image != null)
			image.dispose();
		if (shell != null)
			shell.dispose();
	}
	
	protected void setupSystemTray(){
		display = PlatformUI.createDisplay();
		shell = new Shell(display);
		image = Activator.imageDescriptorFromPlugin("com.ixrilia.voltrack.agent.database", "icons/elcl16/tray_icon.png").createImage();
		tray = display.getSystemTray();
		if (tray != null) {
			item = new TrayItem (tray, SWT.NONE);
			ToolTip tip = new ToolTip(shell, SWT.BALLOON | SWT.ICON_INFORMATION);
			tip.setMessage("Vol-Track Agent Started");
			tip.setText("Vol-Track Agent");
			item.setToolTipText("Vol-Track Agent");
			item.setToolTip(tip);
			item.setImage(image);
			tip.setVisible(true);
		}
	}
	
	protected void startRMI(){
		try {
			ServerSocket s = new ServerSocket(Registry.REGISTRY_PORT);
			s.close();
		} catch (Exception e){
			// Socket is already open so don't start this thing...
			return;
		}
		
		String JAVA_HOME = System.getenv("JAVA_HOME");
		if (JAVA_HOME == null)
			JAVA_HOME = "";
		else
			JAVA_HOME += File.separator + "bin" + File.separator;
		ProcessBuilder rmiPB = new ProcessBuilder(JAVA_HOME + "rmiregistry");
		try {
			rmiProcess = rmiPB.start();
		} catch (IOException e) {
			Activator.getDefault().getLog().log(new Status(Status.INFO, "com.ixrilia.voltrack.agent.database", "Error starting the RMI Registry. " + e.toString()));
		}
	}
	
	public void startDerbyServer(){
		try {
			ServerSocket s = new ServerSocket(1527);
			s.close();
		} catch (Exception e){
			// Socket is already open so don't start this thing...
			return;
		}
		String DERBY_HOME = getVolTrackHome() + File.separator + "plugins" + File.separator + "org.apache.derby.core_10.2.2.0" + File.separator;
		ProcessBuilder derbyPB = new ProcessBuilder();
		try {
			List<String> cmds = new ArrayList<String>(6);
			// javaw exists on Windows only, which also strips the quotes around the jar's path;
			// elsewhere the Java that runs the program starts the server, given the plain path.
			boolean windows = File.separatorChar == '\\';
			cmds.add(windows ? "javaw" : System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
			cmds.add("-jar");
			cmds.add(windows ? "\"" + DERBY_HOME + "derbyrun.jar\"" : DERBY_HOME + "derbyrun.jar");
			cmds.add("server");
			cmds.add("start");
			derbyPB.command(cmds);
			derbyProcess = derbyPB.start();
			//Sleep for 5 seconds to allow database to load...:
			Thread.sleep(5*SECONDS);
		} catch (Exception e) {
			Activator.getDefault().getLog().log(new Status(Status.INFO, "com.ixrilia.voltrack.agent.database", "Error starting the Database Server. " + e.toString()));
		}		
	}
	
	public String getVolTrackHome(){
		String volTrackHome = System.getenv(VOLTRACK_HOME_ENV);
		if (volTrackHome == null){
			volTrackHome = new File("").getAbsolutePath();
		}
		return volTrackHome;
	}

	public String getVolTrackDBCommand(){
		return System.getenv(VOLTRACK_DB_ENV);
	}
}
