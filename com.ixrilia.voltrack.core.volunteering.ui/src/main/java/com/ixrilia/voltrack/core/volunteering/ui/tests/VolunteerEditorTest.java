/*
 * Exercises the volunteer editor opened from the volunteer list. The tests cover basic info and a
 * typed-in interest, education added through its dialog by OK and by Return, education without a
 * type, and a birth date that is changed back or emptied. Each test edits widgets found on a named
 * editor page, saves, and reads the volunteer back from the volunteer set. Dialogs are answered by
 * UI.whenOpen callbacks registered before the action that opens them. Buttons found by tooltip are
 * fired with MouseUp, the event those buttons act on.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.EducationTypes;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerEducation;
import com.ixrilia.voltrack.core.data.VolunteerInterest;
import com.ixrilia.voltrack.core.volunteering.ui.action.EditVolunteer;
import com.ixrilia.voltrack.core.volunteering.ui.dialog.EditEducationalItem;
import com.ixrilia.voltrack.core.volunteering.ui.editors.VolunteerEditor;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class VolunteerEditorTest {

	/** Opens the editor the way the list does: select the volunteer, run Edit. */
	static VolunteerEditor open(Volunteer v) throws Exception {
		VolunteerList view = (VolunteerList) UI.page().showView(VolunteerList.ID);
		view.getViewer().setSelection(new StructuredSelection(v), true);
		new EditVolunteer(view).run();
		// EditVolunteer leaves the editor it opened as the active one, which is returned.
		return (VolunteerEditor) UI.page().getActiveEditor();
	}

	/**
	 * setActivePage comes first, so the page's control has been created before findPage reads it.
	 */
	static Control page(VolunteerEditor editor, String id) {
		editor.setActivePage(id);
		return editor.findPage(id).getPartControl();
	}

	/**
	 * Needs an exact tooltip match and returns null if none is found, so a changed tooltip fails
	 * the test where the button is used.
	 */
	static Button tip(Control c, String tooltip) {
		for (Button b : UI.find(c, Button.class))
			if (tooltip.equals(b.getToolTipText()))
				return b;
		return null;
	}

	@Test
	public void basicInfoAndTypedInInterestKeptAfterSave() throws Exception {
		Volunteer v = UI.newVolunteer("Edna", "Editable");
		VolunteerEditor editor = open(v);
		UI.fields(page(editor, "VolunteerPageBasicInfo")).get(0).setText("Edwina");
		assertTrue(editor.isDirty());

		Control details = page(editor, "VolunteerPageDetailInfo");
		// The second CCombo on the detail page is the interest field.
		CCombo interest = UI.find(details, CCombo.class).get(1);
		interest.setText("Birdwatching");
		// The interest is typed into the combo rather than picked from its list.
		tip(details, "Add the selected interest.").notifyListeners(SWT.MouseUp, new Event());

		// the hours page was never shown
		editor.doSave(null);
		// The save clears the dirty state even though the hours page was never shown.
		assertFalse(editor.isDirty());
		UI.page().closeEditor(editor, false);

		Volunteer saved = Volunteers.createVolunteerSet().getVolunteer(v.getID());
		assertEquals("Edwina", saved.getFirstname());
		assertEquals(1, saved.getInterests().size());
		VolunteerInterest kept = saved.getInterests().get(0);
		assertEquals("Birdwatching", kept.getName());
		// A non-negative id shows the typed-in interest was stored, not just kept in memory.
		assertTrue(kept.getID() >= 0);
	}

	@Test
	public void educationWithTypedInTypeIsStoredAndSorts() throws Exception {
		Volunteer v = UI.newVolunteer("Ed", "Education");
		VolunteerEditor editor = open(v);
		Control details = page(editor, "VolunteerPageDetailInfo");
		// The one-element array lets the callback record a result; "not opened" stays there if the
		// dialog never appears, which fails the assertNull that follows.
		String[] hidden = { "not opened" };
		UI.whenOpen(EditEducationalItem.class, shell -> {
			// Checks the dialog is centred and every widget lies inside it before any field is
			// changed.
			hidden[0] = UI.hidden(shell);
			UI.fields(shell).get(0).setText("Evening Academy");
			UI.fields(shell).get(1).setText("O'Neil 1999");
			UI.fields(shell).get(2).setText("3.5");
			UI.fields(shell).get(3).setText("Evenings");
			// The type is typed in rather than picked, so the save must make "Night school"
			// findable by name in EducationTypes.
			UI.find(shell, CCombo.class).get(0).setText("Night school");
			UI.press(UI.button(shell, "OK"));
		});
		tip(details, "Add a new educational item to the list.").notifyListeners(SWT.MouseUp, new Event());
		assertNull(hidden[0]);
		Table table = UI.find(details, Table.class).get(0);
		assertEquals(1, table.getItemCount());
		assertEquals("Night school", table.getItem(0).getText(1));
		// sorting by type and by field of study (none given) must not fail
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		table.getColumn(2).notifyListeners(SWT.Selection, new Event());

		editor.doSave(null);
		UI.page().closeEditor(editor, false);
		VolunteerEducation edu = Volunteers.createVolunteerSet().getVolunteer(v.getID()).getEducation().get(0);
		// The stored type id must equal the id EducationTypes now gives for that name.
		assertEquals(EducationTypes.create().getType("Night school").getID(), edu.getTypeID());
		assertEquals("O'Neil 1999", edu.getYearComplete());
		// A delta of 0 makes the GPA comparison exact.
		assertEquals(3.5f, edu.getGPA(), 0f);
		assertEquals("Evenings", edu.getNotes());
	}

	@Test
	public void returnInTheEducationDialogAddsTheItemWithItsTypedInMajor() throws Exception {
		VolunteerEditor editor = open(UI.newVolunteer("Rita", "Return"));
		Control details = page(editor, "VolunteerPageDetailInfo");
		UI.whenOpen(EditEducationalItem.class, shell -> {
			UI.fields(shell).get(0).setText("Harbour College");
			UI.find(shell, CCombo.class).get(0).setText("GED");
			// The second CCombo is the field of study; its typed-in text is expected in table
			// column 2.
			UI.find(shell, CCombo.class).get(1).setText("Marine biology");
			// Return in a text field presses the shell's default button
			UI.press(shell.getDefaultButton());
		});
		tip(details, "Add a new educational item to the list.").notifyListeners(SWT.MouseUp, new Event());
		Table table = UI.find(details, Table.class).get(0);
		assertEquals(1, table.getItemCount());
		assertEquals("Marine biology", table.getItem(0).getText(2));
		UI.page().closeEditor(editor, false);
	}

	@Test
	public void educationWithoutATypeShowsAndSorts() throws Exception {
		Volunteer v = UI.newVolunteer("Una", "Untyped");
		// The two entries differ in the fourth constructor argument, -1 for the untyped one and 1
		// for the other.
		v.addEducation(new VolunteerEducation(-1, v.getID(), "Self-taught", -1, -1, 0f, "", ""));
		v.addEducation(new VolunteerEducation(-1, v.getID(), "Harbour College", 1, -1, 0f, "", ""));
		// They are stored through the set before the editor opens, so the editor loads both
		// entries.
		Volunteers.createVolunteerSet().updateVolunteer(v);
		VolunteerEditor editor = open(v);
		Table table = UI.find(page(editor, "VolunteerPageDetailInfo"), Table.class).get(0);
		assertEquals(2, table.getItemCount());
		// The test passes if sorting by type with the untyped row present throws nothing.
		table.getColumn(1).notifyListeners(SWT.Selection, new Event());
		UI.page().closeEditor(editor, false);
	}

	@Test
	public void birthDateSetBackToTheLoadedOneIsKept() throws Exception {
		SimpleDateFormat df = new SimpleDateFormat("MMM dd, yyyy");
		Volunteer v = UI.newVolunteer("Bea", "Birthday");
		// A round trip through the field's "MMM dd, yyyy" pattern drops the time of day, so this
		// value equals what the field gives back when set to the same date.
		long loaded = df.parse(df.format(new Date(320000000000L))).getTime();
		v.setDateOfBirth(loaded);
		v.setDobSetFlag(true);
		Volunteers.createVolunteerSet().updateVolunteer(v);
		VolunteerEditor editor = open(v);
		// The first editable Text inside the first CDateTime on the detail page holds the birth
		// date.
		Text dob = UI.fields(UI.find(page(editor, "VolunteerPageDetailInfo"), CDateTime.class).get(0)).get(0);
		dob.setText(df.format(new Date(350000000000L)));
		// After an intermediate change, setting the loaded date back must still be saved as that
		// date.
		dob.setText(df.format(new Date(loaded)));
		editor.doSave(null);
		assertEquals(loaded, Volunteers.createVolunteerSet().getVolunteer(v.getID()).getDateOfBirth());
		// an emptied field leaves no date of birth
		dob.setText("");
		// Saving with the field emptied must clear the flag that says a birth date is set.
		editor.doSave(null);
		UI.page().closeEditor(editor, false);
		assertFalse(Volunteers.createVolunteerSet().getVolunteer(v.getID()).isDobSet());
	}
}
