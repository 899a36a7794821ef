package com.ixrilia.voltrack.core.reporting.views.tests;

import com.ixrilia.voltrack.core.reporting.views.ReportList;

import com.ixrilia.voltrack.core.job.AgentMonitorJob;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Assert;
import org.junit.Test;

/**
 * The report list view, shown through the workbench page, lists the seeded reports by name and
 * stops listening to the agent monitor when it is closed.
 */
public class ReportListTest
{
	@Test
	public void testListShowsSeededReports() throws Exception {
		// The view is opened through the active workbench page, so the test needs a running
		// workbench with an open window.
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ReportList view = (ReportList) page.showView(ReportList.ID);
		List<String> names = new ArrayList<String>();
		for (TableItem item : view.getViewer().getTable().getItems())
			names.add(item.getText());
		Assert.assertTrue(names.toString(), names.indexOf("Agency Hours") >= 0);
		// If "Volunteer Hours" is missing, its index is -1 and this assertion fails as well.
		Assert.assertTrue(names.toString(), names.indexOf("Agency Hours") < names.indexOf("Volunteer Hours"));
		page.hideView(view);

		// a closed view no longer hears the agent monitor, which would enable its disposed table
		Method fire = AgentMonitorJob.class.getDeclaredMethod("fireStatusEvent", boolean.class);
		// fireStatusEvent is reached by reflection, so renaming it or changing its boolean
		// parameter breaks this test only at run time.
		fire.setAccessible(true);
		Consumer<RuntimeException> workbenchHandler = Display.getCurrent().getRuntimeExceptionHandler();
		List<RuntimeException> thrown = new ArrayList<RuntimeException>();
		// Exceptions thrown by runnables during dispatch go to this handler, so a listener
		// touching the disposed table is collected here and not reported by the workbench.
		Display.getCurrent().setRuntimeExceptionHandler(thrown::add);
		try {
			fire.invoke(AgentMonitorJob.AgentMonitor, false);
			// Dispatches until the queue is empty, so any UI work posted by the status event has
			// run before the check.
			while (Display.getCurrent().readAndDispatch()) {}
		} finally {
			// The workbench handler is restored even when firing or dispatch throws.
			Display.getCurrent().setRuntimeExceptionHandler(workbenchHandler);
		}
		Assert.assertTrue(thrown.toString(), thrown.isEmpty());
	}
}
