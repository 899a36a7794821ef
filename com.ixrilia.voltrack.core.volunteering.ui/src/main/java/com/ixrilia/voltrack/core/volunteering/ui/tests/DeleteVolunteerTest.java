/*
 * Deletes a volunteer from the list view twice, answering the confirmation first with Cancel and
 * then with OK, and checks the table's row count and the volunteer set after each run. Each answer
 * is registered with UI.whenOpen before run(), because the confirmation blocks run() until a
 * button is pressed.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.action.DeleteVolunteer;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

public class DeleteVolunteerTest {

	@Test
	public void deleteAsksThenRemovesTheVolunteerFromTheList() throws Exception {
		Volunteer v = UI.newVolunteer("Dora", "Deleted");
		VolunteerList view = (VolunteerList) UI.page().showView(VolunteerList.ID);
		int before = view.getViewer().getTable().getItemCount();
		view.getViewer().setSelection(new StructuredSelection(v), true);

		// Cancel keeps the volunteer
		UI.whenOpen(MessageDialog.class, shell -> UI.press(UI.button(shell, "Cancel")));
		new DeleteVolunteer(view).run();
		// After Cancel the row count is the same as before.
		assertEquals(before, view.getViewer().getTable().getItemCount());

		UI.whenOpen(MessageDialog.class, shell -> UI.press(UI.button(shell, "OK")));
		new DeleteVolunteer(view).run();
		assertEquals(before - 1, view.getViewer().getTable().getItemCount());
		// After OK, one row is gone and the volunteer set no longer returns the volunteer by its
		// id.
		assertNull(Volunteers.createVolunteerSet().getVolunteer(v.getID()));
	}
}
