package com.ixrilia.voltrack.core.reporting.views.tests;

import com.ixrilia.voltrack.core.reporting.views.ReportList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Assert;
import org.junit.Test;

/**
 * The report list view, shown through the workbench page, lists the seeded reports by name.
 */
public class ReportListTest
{
	@Test
	public void testListShowsSeededReports() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		ReportList view = (ReportList) page.showView(ReportList.ID);
		List<String> names = new ArrayList<String>();
		for (TableItem item : view.getViewer().getTable().getItems())
			names.add(item.getText());
		Assert.assertTrue(names.toString(), names.indexOf("Agency Hours") >= 0);
		Assert.assertTrue(names.toString(), names.indexOf("Agency Hours") < names.indexOf("Volunteer Hours"));
		page.hideView(view);
	}
}
