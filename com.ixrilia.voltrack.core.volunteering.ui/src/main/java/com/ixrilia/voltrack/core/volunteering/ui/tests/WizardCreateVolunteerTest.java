/*
 * Drives the create-volunteer wizard in a real workbench dialog and checks what Finish stores: one
 * volunteer found by last name, a login user only when the account page is filled, and the
 * volunteer's row in the VolunteerList view. The wizard and dialog fields are set by openWizard
 * and read by the other helpers, so each test calls openWizard first. Then it may call
 * fillAccount, and it ends in finishAndFind. Each test uses its own last name because
 * finishAndFind requires exactly one match.
 */
package com.ixrilia.voltrack.core.volunteering.ui.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;
import com.ixrilia.voltrack.core.volunteering.ui.wizards.WizardCreateVolunteer;

import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class WizardCreateVolunteerTest {

	private WizardCreateVolunteer wizard;
	private WizardDialog dialog;

	/**
	 * Creates the wizard with an empty selection and opens its dialog on the active window's
	 * shell. It puts the first and last names into the first two texts of "Page1". When account is
	 * false, it unticks the page's first button and sends the Selection event by hand, because
	 * setSelection alone notifies no listener.
	 */
	private void openWizard(String first, String last, boolean account) {
		wizard = new WizardCreateVolunteer();
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		dialog = new WizardDialog(PlatformUI.getWorkbench().getActiveWorkbenchWindow().getShell(), wizard);
		// create builds the dialog's contents and the wizard's page controls, so getControl below
		// has something to search.
		dialog.create();
		Control info = wizard.getPage("Page1").getControl();
		List<Text> texts = UI.fields(info);
		UI.type(texts.get(0), first);
		if (!account) {
			Button check = UI.find(info, Button.class).get(0);
			check.setSelection(false);
			check.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		}
		UI.type(texts.get(1), last);
	}

	/**
	 * Picks "Contributor" in the first combo of "Page3" and sends Selection so the wizard sees the
	 * role. It then enters the login, the password and the same password again into the first
	 * three texts.
	 */
	private void fillAccount(String login) {
		Control account = wizard.getPage("Page3").getControl();
		List<Text> texts = UI.fields(account);
		Combo roles = UI.find(account, Combo.class).get(0);
		// If "Contributor" were missing, indexOf gives -1 and SWT ignores select(-1), leaving no
		// role chosen.
		roles.select(roles.indexOf("Contributor"));
		roles.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
		UI.type(texts.get(0), login);
		UI.type(texts.get(1), "secret");
		UI.type(texts.get(2), "secret");
	}

	/**
	 * A retried Finish that stored the volunteer twice would make two volunteers share the last
	 * name and fail the size check here.
	 */
	private Volunteer finishAndFind(String last) {
		assertTrue(wizard.canFinish());
		assertTrue(wizard.performFinish());
		dialog.close();
		List<Volunteer> found = Volunteers.createVolunteerSet().getVolunteerByLastName(last);
		assertEquals(1, found.size());
		return found.get(0);
	}

	/**
	 * Shows the VolunteerList view and scans its table rows for a Volunteer whose ID equals v's,
	 * matching by ID rather than by reference.
	 */
	private boolean listed(Volunteer v) throws Exception {
		VolunteerList view = (VolunteerList) UI.page().showView(VolunteerList.ID);
		for (TableItem item : view.getViewer().getTable().getItems())
			if (item.getData() instanceof Volunteer && ((Volunteer) item.getData()).getID() == v.getID())
				return true;
		return false;
	}

	@Test
	public void createsVolunteerWithoutAccount() throws Exception {
		openWizard("Wanda", "Withoutaccount", false);
		Volunteer v = finishAndFind("Withoutaccount");
		assertEquals("Wanda", v.getFirstname());
		// No user may be linked to the new volunteer's id when the account box was unticked.
		assertNull(Users.createUserSet().getUserForPerson(v.getID()));
		assertTrue(listed(v));
	}

	@Test
	public void createsVolunteerWithLoginAccount() throws Exception {
		openWizard("Avery", "Withaccount", true);
		assertFalse("the account page must be filled in first", wizard.canFinish());
		fillAccount("avery");
		// a role typed into the combo, then a key in the login name, is no role: Finish turns off
		Control account = wizard.getPage("Page3").getControl();
		UI.find(account, Combo.class).get(0).setText("Contrib");
		UI.type(UI.fields(account).get(0), "avery");
		assertFalse(UI.button(dialog.getShell(), "Finish").isEnabled());
		// Choosing the listed role again makes the account page complete, so Finish can succeed.
		fillAccount("avery");
		Volunteer v = finishAndFind("Withaccount");
		User u = Users.createUserSet().getUser("avery");
		assertNotNull(u);
		assertEquals(v.getID(), u.getPersonID());
		assertEquals(1, u.getRoleID());
		assertTrue(listed(v));
	}

	@Test
	public void tickingTheAccountBoxAgainAsksForTheAccount() throws Exception {
		openWizard("Tess", "Tickedagain", false);
		// Ticks the account box again after openWizard unticked it, so the wizard must once more
		// ask for the account page.
		Button check = UI.find(wizard.getPage("Page1").getControl(), Button.class).get(0);
		check.setSelection(true);
		UI.press(check);
		assertFalse("the account page must be filled in first", wizard.canFinish());
		fillAccount("tess");
		finishAndFind("Tickedagain");
	}

	@Test
	public void finishAgainAfterAFailedAccountStoresTheVolunteerOnce() throws Exception {
		openWizard("Rita", "Retried", true);
		// the database keeps login names of up to 100 characters, so a longer one fails the account
		fillAccount("rita.retried.".repeat(8));
		// The failed Finish leaves the dialog open, and the next Finish must not store the
		// volunteer a second time.
		assertFalse(wizard.performFinish());
		fillAccount("rita");
		Volunteer v = finishAndFind("Retried");
		assertEquals(v.getID(), Users.createUserSet().getUser("rita").getPersonID());
	}
}
