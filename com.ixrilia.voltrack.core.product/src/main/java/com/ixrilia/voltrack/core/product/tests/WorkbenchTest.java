/*
 * Checks the workbench advisors against the running workbench: the initial perspective opens with
 * the user list view, and the window advisor's agent monitor writes its connection state to the
 * status line. Proxies replace the status line and the configurers. They record each two-argument
 * setMessage call so the test can compare messages and images.
 */
package com.ixrilia.voltrack.core.product.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.product.ApplicationWorkbenchAdvisor;
import com.ixrilia.voltrack.core.product.ApplicationWorkbenchWindowAdvisor;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.IStatusLineManager;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.Test;

public class WorkbenchTest {
	@Test
	public void perspectiveShowsTheUserList() throws Exception {
		String id = new ApplicationWorkbenchAdvisor().getInitialWindowPerspectiveId();
		IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
		// findView returns the view only if this perspective's page already shows it.
		IWorkbenchPage page = PlatformUI.getWorkbench().showPerspective(id, window);
		assertEquals(id, page.getPerspective().getId());
		assertNotNull(page.findView(UserList.ID));
	}

	@Test
	public void agentMonitorPutsConnectedInTheStatusLine() throws Exception {
		// as Application.start does, the database check (on the UI thread) comes before the window
		assertTrue(AgentMonitorJob.checkAgentStatus());
		final String[] status = new String[1];
		final List<Object> images = new ArrayList<Object>();
		// Only setMessage(image, message) is recorded: the text goes to status[0] and every image
		// is kept in order. All other calls return null.
		IStatusLineManager statusLine = (IStatusLineManager) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { IStatusLineManager.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) {
						if (m.getName().equals("setMessage") && args.length == 2) {
							status[0] = (String) args[1];
							images.add(args[0]);
						}
						return null;
					}
				});
		IActionBarConfigurer bars = Parts.configurer(IActionBarConfigurer.class, "getStatusLineManager", statusLine);
		IWorkbenchWindowConfigurer window = Parts.configurer(IWorkbenchWindowConfigurer.class,
				"getWindow", PlatformUI.getWorkbench().getActiveWorkbenchWindow(), "getActionBarConfigurer", bars);

		// postWindowOpen must report once on its own, before any event is dispatched.
		new ApplicationWorkbenchWindowAdvisor(window).postWindowOpen();
		assertEquals("Connected", status[0]);
		// Cleared so that the loop below waits for a later report from the monitor, not the first
		// one.
		status[0] = null;
		Display display = Display.getCurrent();
		try {
			// Dispatches UI events for at most 15000 ms, sleeping 50 ms whenever the queue is
			// empty, until a report arrives. Cancelling the monitor in finally stops it from
			// reporting into later tests.
			for (long end = System.currentTimeMillis() + 15000; status[0] == null && System.currentTimeMillis() < end;)
				if (!display.readAndDispatch())
					Thread.sleep(50);
		} finally {
			AgentMonitorJob.AgentMonitor.cancel();
		}
		assertEquals("reported by the agent monitor", "Connected", status[0]);
		// each report shows the image made at the start, not a new one
		assertSame(images.get(0), images.get(images.size() - 1));
	}
}
