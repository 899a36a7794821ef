/*
 * Drives a full agency edit through the UI. It stores an agency, a contact and a volunteer, then
 * opens the editor through EditAgency, changes the name and the contact's names, and adds hours.
 * It then saves and checks the stored data, the list and a reopened editor.
 */
package com.ixrilia.voltrack.core.agency.ui.tests;

import com.ixrilia.voltrack.core.agency.ui.actions.EditAgency;
import com.ixrilia.voltrack.core.agency.ui.editors.AgencyEditor;
import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.ContactPeople;
import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.volunteering.ui.table.HoursTablePage;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.editor.FormPage;
import org.junit.Assert;
import org.junit.Test;

public class AgencyEditorTest {

	/**
	 * Selects the agency in the list and runs EditAgency, which activates the editor it opens, so
	 * the active editor is the new one.
	 */
	private AgencyEditor open(AgencyList list, Agency agency) {
		list.getViewer().setSelection(new StructuredSelection(agency));
		new EditAgency(list).run();
		return (AgencyEditor) UiSupport.page().getActiveEditor();
	}

	/**
	 * Activates the page first so its form content exists, then returns its text fields in widget
	 * order; the tests index these fields by position.
	 */
	private List<Text> texts(AgencyEditor editor, String pageId) {
		editor.setActivePage(pageId);
		return UiSupport.find(((FormPage) editor.findPage(pageId)).getManagedForm().getForm().getBody(), Text.class);
	}

	@Test
	public void editSaveAndReopenKeepsAgencyContactAndHours() throws Exception {
		Agencies agencies = Agencies.createAgencySet();
		int aid = agencies.addAgency("Editor Agency", new Address("1 Main St", "", "Town", "NJ", "08000"), "", "", "", "");
		ContactPeople.createContactPersonSet().addContactPerson(aid, "Carl", "Contact", "", new Address("", "", "", "", ""), "", "", "", "");
		int vid = Volunteers.createVolunteerSet().addVolunteer("", "Vera", "", "Volunteer", "", new Address("", "", "", "", ""), "", "", "", "", "");
		AgencyList list = UiSupport.showList();

		AgencyEditor editor = open(list, agencies.getAgency(aid));
		// A freshly opened editor starts clean.
		Assert.assertFalse(editor.isDirty());

		// agency data: the name is the first field
		texts(editor, "AgencyPageData").get(0).setText("Edited Agency");
		Assert.assertTrue(editor.isDirty());

		// contacts: pick the contact in the master list, then change the first name in the details
		editor.setActivePage("AgencyPageContacts");
		Table master = UiSupport.find(((FormPage) editor.findPage("AgencyPageContacts")).getManagedForm().getForm().getBody(), Table.class).get(0);
		// Selecting a table row in code sends no event, so the Selection notification is sent by
		// hand to make the details page show the contact.
		master.select(0);
		master.notifyListeners(SWT.Selection, new Event());
		UiSupport.type(texts(editor, "AgencyPageContacts").get(0), "Carla");
		// The master label follows the edit in "last, first" form.
		Assert.assertEquals("Contact, Carla", master.getItem(0).getText());
		// text pasted with the mouse (no key event) reaches the contact as well
		texts(editor, "AgencyPageContacts").get(1).setText("Pasted");
		Assert.assertEquals("Pasted, Carla", master.getItem(0).getText());

		// hours for a volunteer, as the hours form hands them to the page
		editor.setActivePage("AgencyHoursEditorPage");
		// One timestamp serves for all of the item's time fields; 90 is the value later read back
		// through getMinutesWorking.
		long now = System.currentTimeMillis();
		((HoursTablePage) editor.findPage("AgencyHoursEditorPage")).itemAdded(
				new VolunteeringDataItem(-1, vid, aid, now, 90, "Sorting", now, now, "", false, -1));

		// doSave writes the agency, the contacts and the hours, and must clear the dirty flag.
		editor.doSave(null);
		Assert.assertFalse(editor.isDirty());
		// Passing false closes the editor without a save prompt, so everything checked next comes
		// from storage.
		UiSupport.page().closeEditor(editor, false);

		Assert.assertEquals("Carla", ContactPeople.createContactPersonSet().getContactPersonDataForAgency(aid).values().iterator().next().getFirstname());
		Assert.assertEquals("Pasted", ContactPeople.createContactPersonSet().getContactPersonDataForAgency(aid).values().iterator().next().getLastname());
		List<VolunteeringDataItem> hours = new java.util.Vector<VolunteeringDataItem>(VolunteeringData.createVolunteerDataSet().getVolunteerInfoDataForAgency(aid).values());
		// Exactly the one added hours item is stored for the agency.
		Assert.assertEquals(1, hours.size());
		Assert.assertEquals(90, hours.get(0).getMinutesWorking());
		Assert.assertTrue(UiSupport.listedNames(list).contains("Edited Agency"));

		// Reopening shows the stored name both in the first field and as the editor's part name.
		editor = open(list, agencies.getAgency(aid));
		Assert.assertEquals("Edited Agency", texts(editor, "AgencyPageData").get(0).getText());
		Assert.assertEquals("Edited Agency", editor.getPartName());
		UiSupport.page().closeEditor(editor, false);
	}
}
