/*
 * Checks the volunteer list view against its filter dialog: a name fragment plus a status narrow
 * the list to one volunteer, and Clear brings back the full count. After the view is hidden,
 * saving a volunteer must still work. The first status in the set is given to one volunteer, so
 * the dialog's status list has an entry to pick for it.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.volunteering.ui.action.FilterListAction;
import com.ixrilia.voltrack.core.volunteering.ui.views.FilterDialog;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;

import org.eclipse.swt.widgets.List;
import org.junit.Test;

public class VolunteerListTest {

	@Test
	public void listShowsVolunteersAndTheFilterDialogNarrowsIt() throws Exception {
		// Any status will do; the first one among the set's values is taken.
		VolunteerStatus status = VolunteerStatuses.createStatusSet().getStatusData().values().iterator().next();
		Volunteer v = UI.newVolunteer("Listed", "Zebulon");
		v.setStatusID(status.getID());
		Volunteers.createVolunteerSet().updateVolunteer(v);
		UI.newVolunteer("Other", "Quimby");

		VolunteerList view = (VolunteerList) UI.page().showView(VolunteerList.ID);
		// Taken before filtering; other volunteers may already exist, so only at least the two
		// added here is asserted.
		int all = view.getViewer().getTable().getItemCount();
		assertTrue(all >= 2);

		// name contains "zebu" and the volunteer's status picked in the dialog's list
		String[] hidden = { "not opened" };
		UI.whenOpen(FilterDialog.class, shell -> {
			hidden[0] = UI.hidden(shell);
			// "zebu" has to match "Zebulon" despite the different case, so the single remaining
			// row confirms the match ignores case.
			UI.fields(shell).get(0).setText("zebu");
			List statuses = UI.find(shell, List.class).get(0);
			statuses.select(statuses.indexOf(status.getName()));
			UI.press(UI.button(shell, "OK"));
		});
		new FilterListAction(view).run();
		assertNull(hidden[0]);
		// Quimby has neither the name fragment nor the picked status, so only Zebulon is left.
		assertEquals(1, view.getViewer().getTable().getItemCount());
		// Each row shows the name in last-first-with-middle form.
		assertEquals(v.getFullnameLastFirstWithMiddle(), view.getViewer().getTable().getItem(0).getText());

		// Clear gives the whole list back
		UI.whenOpen(FilterDialog.class, shell -> {
			UI.press(UI.button(shell, "Clear"));
			UI.press(UI.button(shell, "OK"));
		});
		new FilterListAction(view).run();
		// After Clear, the count is back to the one taken before filtering.
		assertEquals(all, view.getViewer().getTable().getItemCount());

		// a closed list no longer hears the volunteer set, so a volunteer is still saved
		UI.page().hideView(view);
		Volunteers.createVolunteerSet().updateVolunteer(v);
	}
}
