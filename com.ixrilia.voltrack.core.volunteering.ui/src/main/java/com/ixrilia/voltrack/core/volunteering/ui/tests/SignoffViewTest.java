/*
 * Checks the sign-off view: it lists hours that are not yet approved, sorts them by name in both
 * directions, and approves only the ticked row, recording the session user as approver. Five
 * volunteers get one entry each, so there are rows to sort and rows left unticked. The session
 * user is set before anything else, because the approver id checked at the end comes from it. The
 * table is found by scanning the view's shell, and the row is ticked through the viewer's cell
 * modifier, reached by reflection.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.utilities.Session;
import com.ixrilia.voltrack.core.volunteering.ui.views.signoff.SignoffRecord;
import com.ixrilia.voltrack.core.volunteering.ui.views.signoff.SignoffView;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IContributionItem;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.junit.Test;

public class SignoffViewTest {

	/**
	 * Matches on the record's full name in "Last, First" form; returns null when no row matches,
	 * so a row's absence can be asserted.
	 */
	private static TableItem row(Table t, String name) {
		for (TableItem i : t.getItems())
			if (name.equals(((SignoffRecord) i.getData()).getFullName()))
				return i;
		return null;
	}

	@Test
	public void unapprovedHoursListedTickedApprovedAndSorted() throws Exception {
		int admin = Users.createUserSet().addUser(-1, "signer", "pw", 0);
		Session.getInstance().setUserID(admin);
		Volunteer sam = UI.newVolunteer("Sam", "Signoff");
		Volunteer al = UI.newVolunteer("Al", "Aardvark");
		VolunteeringData hours = VolunteeringData.createVolunteerDataSet();
		hours.addData(sam.getID(), 1, 1000000000000L, 60, "filing", "", false, -1);
		hours.addData(al.getID(), 1, 1100000000000L, 30, "sorting", "", false, -1);
		// Three volunteers share the first name Kim and differ only by last name, giving the name
		// sort more rows to order.
		for (String last : new String[] { "Mills", "Dunn", "Baker" })
			hours.addData(UI.newVolunteer("Kim", last).getID(), 1, 1200000000000L, 15, "", "", false, -1);

		SignoffView view = (SignoffView) UI.page().showView(SignoffView.ID);
		Table table = null;
		// When several tables under the shell qualify, the last one found whose first row holds a
		// SignoffRecord is used.
		for (Table t : UI.find(view.getSite().getShell(), Table.class))
			if (t.getItemCount() > 0 && t.getItem(0).getData() instanceof SignoffRecord)
				table = t;
		assertNotNull("the unapproved hours are listed", table);
		assertTrue(table.isEnabled());
		// one checkbox image serves every unticked row
		assertSame(table.getItem(0).getImage(0), table.getItem(1).getImage(0));

		// sort by name: ascending, then descending on the second click
		table.getColumn(2).notifyListeners(SWT.Selection, new Event());
		// Each adjacent pair in column 2 is compared ignoring case; if every pair is in order, the
		// whole column is sorted.
		for (int i = 1; i < table.getItemCount(); i++)
			assertTrue(table.getItem(i - 1).getText(2).compareToIgnoreCase(table.getItem(i).getText(2)) <= 0);
		table.getColumn(2).notifyListeners(SWT.Selection, new Event());
		for (int i = 1; i < table.getItemCount(); i++)
			assertTrue(table.getItem(i - 1).getText(2).compareToIgnoreCase(table.getItem(i).getText(2)) >= 0);

		// tick Sam's hours the way the checkbox cell editor does, then approve
		java.lang.reflect.Field f = SignoffView.class.getDeclaredField("tableViewer");
		f.setAccessible(true);
		((TableViewer) f.get(view)).getCellModifier().modify(row(table, "Signoff, Sam"), "CHECKBOX", Boolean.TRUE);
		IAction approve = null;
		// The Approve action is found among the view's toolbar items by its text.
		for (IContributionItem c : view.getViewSite().getActionBars().getToolBarManager().getItems())
			if (c instanceof ActionContributionItem && "Approve".equals(((ActionContributionItem) c).getAction().getText()))
				approve = ((ActionContributionItem) c).getAction();
		assertTrue(approve.isEnabled());
		approve.run();

		// Sam's ticked row leaves the table once approved, while Al's unticked row stays.
		assertEquals(null, row(table, "Signoff, Sam"));
		assertNotNull(row(table, "Aardvark, Al"));
		VolunteeringDataItem done = hours.getVolunteerInfoDataForVolunteer(sam.getID()).values().iterator().next();
		assertTrue(done.isApproved());
		// The approver stored on the entry is the user set in the session at the start.
		assertEquals(admin, done.getApproverID());
		assertFalse(hours.getVolunteerInfoDataForVolunteer(al.getID()).values().iterator().next().isApproved());
	}
}
