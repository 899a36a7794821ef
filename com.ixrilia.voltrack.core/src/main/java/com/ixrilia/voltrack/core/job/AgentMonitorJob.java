package com.ixrilia.voltrack.core.job;

import com.ixrilia.voltrack.core.AgentCommander;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.core.runtime.jobs.Job;

/**
 * Job that polls the agent every 3 seconds and tells registered notifiers whether it answered.
 */
public class AgentMonitorJob extends Job
{	
	// single instance here
	public static final AgentMonitorJob AgentMonitor = new AgentMonitorJob();
	
	// name
	public static final String JOB_NAME = "Agent Monitor";
	
	/**
	 * Vector is synchronized, so notifiers can be added or removed from other threads while the
	 * job runs.
	 */
	private List<IAgentStatusNotifier> listeners = new Vector<IAgentStatusNotifier>(1);
	
	/** Asks the agent once, outside the job, whether a query goes through */
	public static boolean checkAgentStatus()
	{
		boolean status = false;	//assume false first
		
		//default query to execute
		Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery("SELECT * FROM VTRace");
		
		//not null and greater than 2
		if(rows != null && rows.size() >= 3)
			status = true;
		
		return status;
	}
	
	private AgentMonitorJob()
	{
		super(JOB_NAME);
	}
	
	/**
	 * A notifier is added at most once.
	 */
	public void addStatusNotifier(IAgentStatusNotifier notifier)
	{
		if(!listeners.contains(notifier))
			listeners.add(notifier);
	}
	
	public void removeStatusNotifier(IAgentStatusNotifier notifier)
	{
		if(listeners.contains(notifier))
			listeners.remove(notifier);
	}
	
	@Override
	protected IStatus run(IProgressMonitor monitor)
	{
		try
		{		
			//default query to execute
			Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery("SELECT * FROM VTOrganization");
			
			// The same 3-row rule as checkAgentStatus decides success.
			if(rows != null && rows.size() >= 3)
			{
				fireStatusEvent(true);
			}
			else
			{
				fireStatusEvent(false);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// check back in 3 seconds, unless the job was cancelled
			if(!monitor.isCanceled())
				this.schedule(3000L);
		}
		// Always OK; a failed poll is reported through the notifiers, not the job status.
		return Status.OK_STATUS;
	}
	
	private void fireStatusEvent(boolean result)
	{
		// Each notifier is called in its own try block so one throwing does not stop the rest from
		// hearing the result.
		for(IAgentStatusNotifier notifier : listeners.toArray(new IAgentStatusNotifier[0]))
		{
			try
			{
				notifier.agentResult(result);
			}
			catch(Exception e)
			{
				;
			}
		}
	}
}
