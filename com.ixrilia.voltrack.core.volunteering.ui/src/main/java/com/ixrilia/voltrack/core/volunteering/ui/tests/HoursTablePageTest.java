/*
 * Adds, edits and deletes one hours entry on the volunteer editor's hours page, checking the table
 * and the stored hours after each save. The entry is updated before it was ever saved, so the
 * first save must store the edited minutes. Deleting it with the Delete key drops the row at once,
 * and storage loses it only at the next save.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.volunteering.ui.editors.VolunteerEditor;
import com.ixrilia.voltrack.core.volunteering.ui.table.HoursInputComposite;

import java.util.Collection;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.junit.Test;

public class HoursTablePageTest {

	/**
	 * Reads what the store holds for the volunteer, not what the page shows, so unsaved changes do
	 * not count.
	 */
	private static Collection<VolunteeringDataItem> stored(Volunteer v) {
		return VolunteeringData.createVolunteerDataSet().getVolunteerInfoDataForVolunteer(v.getID()).values();
	}

	@Test
	public void hoursAtAnAgencyAddedEditedAndRemoved() throws Exception {
		Volunteer v = UI.newVolunteer("Hal", "Hours");
		VolunteerEditor editor = VolunteerEditorTest.open(v);
		Control page = VolunteerEditorTest.page(editor, "VolunteerHoursEditorPage");
		HoursInputComposite input = UI.find(page, HoursInputComposite.class).get(0);
		Table table = UI.find(page, Table.class).get(0);

		// add 90 minutes at the test agency
		Combo agency = UI.find(input, Combo.class).get(0);
		agency.select(agency.indexOf("Test Agency"));
		// The second editable field takes the minutes; the first is the date.
		UI.fields(input).get(1).setText("90");
		// the date field starts empty, and without a whole date the hours can't be added
		assertFalse(UI.button(input, "Add Hours").isEnabled());
		UI.fields(input).get(0).setText("Jan 15, 2024");
		UI.press(UI.button(input, "Add Hours"));
		assertEquals(1, table.getItemCount());

		// edit the new row (a double-click loads it) before it was ever saved
		input.setItemToUpdate((VolunteeringDataItem) table.getItem(0).getData());
		UI.fields(input).get(1).setText("120");
		UI.press(UI.button(input, "Update Hours"));
		table.getColumn(2).notifyListeners(SWT.Selection, new Event()); // sorting shows the whole model
		// Still one row after sorting, so the update replaced the unsaved entry instead of adding
		// a second one.
		assertEquals(1, table.getItemCount());
		editor.doSave(null);
		assertEquals(1, stored(v).size());
		// 120, not the 90 first typed, shows that the update reached the stored item.
		assertEquals(120, stored(v).iterator().next().getMinutesWorking());
		assertEquals(1, table.getItemCount());

		// remove it with the Delete key
		table.select(0);
		Event del = new Event();
		del.keyCode = SWT.DEL;
		// The table takes the Delete key on KeyUp; its row count falls to 0 at once, and the
		// stored count only after the save that follows.
		table.notifyListeners(SWT.KeyUp, del);
		assertEquals(0, table.getItemCount());
		editor.doSave(null);
		assertEquals(0, stored(v).size());
		UI.page().closeEditor(editor, false);
	}
}
