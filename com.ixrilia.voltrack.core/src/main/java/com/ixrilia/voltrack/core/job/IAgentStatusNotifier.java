package com.ixrilia.voltrack.core.job;

/**
 * Receives the agent poll result from AgentMonitorJob every 3 seconds.
 */
public interface IAgentStatusNotifier
{
	/** If false, the agent failed to connect so we havent updated data. */	
	public void agentResult(boolean result);
}
