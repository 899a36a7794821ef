package com.ixrilia.voltrack.core.product;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.job.IAgentStatusNotifier;

import org.eclipse.core.runtime.jobs.Job;
import org.eclipse.jface.preference.PreferenceManager;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {
    public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
        super(configurer);
    }

    public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
        return new ApplicationActionBarAdvisor(configurer);
    }
    
    /**
     * Sets the window's size, title and the bars it shows before it opens.
     */
    public void preWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        configurer.setInitialSize(new Point(600, 400));
        configurer.setShowCoolBar(true);
        configurer.setShowStatusLine(true);
        configurer.setTitle("Vol-Track");
    }
    
    @SuppressWarnings("restriction")
	@Override
    public void postWindowOpen() {
        IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
        // The status line starts as "Connected" because startup has already passed the agent
        // check. Its two images are made once here and shown again by each status report.
        final Image connected = Activator.getImageDescriptor("icons/elcl16/connect_server.gif").createImage();
        final Image disconnected = Activator.getImageDescriptor("icons/elcl16/disconnect_server.gif").createImage();
        configurer.getActionBarConfigurer().getStatusLineManager().setMessage(connected,"Connected");
        
        //Remove the browser preference page
        PreferenceManager pm = getWindowConfigurer().getWindow().getWorkbench().getPreferenceManager();
        pm.remove("org.eclipse.ui.browser.preferencePage");
        
        //Update the status line whenever the agent status is reported
        AgentMonitorJob.AgentMonitor.addStatusNotifier(new IAgentStatusNotifier(){
			// Called from the monitor job, which may not run on the UI thread. The UI change is
			// therefore posted to the display.
			public void agentResult(final boolean result) {
				//First make sure there's work to do
				try {
					final IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
					// The window or shell may already be gone during shutdown. In that case the
					// notification is dropped.
					if (configurer == null
							|| configurer.getWindow() == null
							|| configurer.getWindow().getShell() == null
							|| configurer.getWindow().getShell().getDisplay() == null)
						return;

					//Define the status line update
					Runnable r = new Runnable() {
						public void run() {
							// Each update shows one of the two images made when the window opened.
							if (result)
								configurer.getActionBarConfigurer().getStatusLineManager().setMessage(connected,"Connected");
							else 
								configurer.getActionBarConfigurer().getStatusLineManager().setMessage(disconnected,"Disconnected");
						}
					};

					//Execute the operation as an "Async" exec
					configurer.getWindow().getShell().getDisplay().asyncExec(r);
				} catch(Exception e) {
					// Errors are only printed so that a failed UI update never reaches the monitor
					// job.
					e.printStackTrace();
				}
			}
        });
        //Run the monitor
        AgentMonitorJob.AgentMonitor.setPriority(Job.SHORT);
        // As a system job, the monitor runs without showing progress to the user.
        AgentMonitorJob.AgentMonitor.setSystem(true);
        // The monitor starts only after the notifier is registered, so its first result reaches
        // the status line.
        AgentMonitorJob.AgentMonitor.schedule();
    }
}
