/*
 * Tests the create-agency wizard by filling the text fields of its two pages by position. A
 * complete entry finishes, stores the agency with its contact person and lists it. An invalid
 * email keeps the wizard from finishing and shows the page's error.
 */
package com.ixrilia.voltrack.core.agency.ui.tests;

import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;
import com.ixrilia.voltrack.core.agency.ui.wizards.WizardCreateAgency;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.ContactPeople;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.ContactPerson;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.PlatformUI;
import org.junit.Assert;
import org.junit.Test;

public class WizardCreateAgencyTest {

	@Test
	public void finishStoresAgencyWithItsContactPerson() throws Exception {
		AgencyList list = UiSupport.showList();
		WizardCreateAgency wizard = new WizardCreateAgency();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dialog = new WizardDialog(list.getSite().getShell(), wizard);
		// create builds the pages without opening the dialog, so the test can fill them without a
		// blocking event loop.
		dialog.create();
		try {
			// name, line 1, line 2, city, state, zip, web, phone, fax
			List<Text> info = UiSupport.find(wizard.getPage("Page1").getControl(), Text.class);
			UiSupport.type(info.get(0), "Wizard Agency");
			UiSupport.type(info.get(3), "Springfield");
			UiSupport.type(info.get(7), "555-0100");
			// text pasted with the mouse changes a field without any key event
			info.get(8).setText("555-0109");
			// With the name and these few fields set, page one allows moving on.
			Assert.assertTrue(wizard.getPage("Page1").canFlipToNextPage());

			// first, last, email, phone, cellular, pager, fax
			List<Text> contact = UiSupport.find(wizard.getPage("Page2").getControl(), Text.class);
			UiSupport.type(contact.get(0), "Wanda");
			UiSupport.type(contact.get(1), "Wizard");
			UiSupport.type(contact.get(2), "wanda@example.com");
			// Set without a key event, like the pasted fax above.
			contact.get(3).setText("555-0103");
			Assert.assertTrue(wizard.canFinish());

			// performFinish is called directly instead of pressing Finish, and it must report
			// success.
			Assert.assertTrue(wizard.performFinish());
		} finally {
			// Closing in finally disposes the dialog even when an assertion fails.
			dialog.close();
		}

		// The agency is found by name and then checked against each value entered, including the
		// one set without a key event.
		Agency agency = Agencies.createAgencySet().getAgency("Wizard Agency");
		Assert.assertEquals("Springfield", agency.getAddress().getCity());
		Assert.assertEquals("555-0100", agency.getPhone());
		Assert.assertEquals("555-0109", agency.getFax());
		// Takes the agency's first stored contact person.
		ContactPerson cp = ContactPeople.createContactPersonSet().getContactPersonDataForAgency(agency.getID()).values().iterator().next();
		Assert.assertEquals("Wizard", cp.getLastname());
		Assert.assertEquals("wanda@example.com", cp.getEmail());
		Assert.assertEquals("555-0103", cp.getPhone());
		Assert.assertTrue(UiSupport.listedNames(list).contains("Wizard Agency"));
	}

	@Test
	public void contactPageRejectsBadEmail() throws Exception {
		WizardCreateAgency wizard = new WizardCreateAgency();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		// No list is shown here, so the dialog's parent is the workbench window's shell.
		WizardDialog dialog = new WizardDialog(UiSupport.page().getWorkbenchWindow().getShell(), wizard);
		dialog.create();
		try {
			UiSupport.type(UiSupport.find(wizard.getPage("Page1").getControl(), Text.class).get(0), "Any Agency");
			List<Text> contact = UiSupport.find(wizard.getPage("Page2").getControl(), Text.class);
			UiSupport.type(contact.get(0), "A");
			UiSupport.type(contact.get(1), "B");
			UiSupport.type(contact.get(2), "not-an-address");
			// The malformed address blocks finishing and sets the page's error message.
			Assert.assertFalse(wizard.canFinish());
			Assert.assertEquals("The email address is not valid.", wizard.getPage("Page2").getErrorMessage());
		} finally {
			dialog.close();
		}
	}
}
