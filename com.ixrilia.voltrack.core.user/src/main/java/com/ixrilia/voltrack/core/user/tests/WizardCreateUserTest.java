/*
 * Creates a user through the New wizard found in the workbench's wizard registry, fills its first
 * page, finishes, and then checks the new user can log in with the typed password and carries the
 * chosen role. The wizard is hosted in a WizardDialog on a fresh shell, because its page controls
 * exist only after the dialog is created.
 */
package com.ixrilia.voltrack.core.user.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.user.data.LoginVerification;
import com.ixrilia.voltrack.core.user.data.LoginVerification.LoginState;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.INewWizard;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class WizardCreateUserTest {
	@Test
	public void newUserFromFileNewCanLogIn() throws Exception {
		// File > New lists the wizard from its registration
		INewWizard wizard = (INewWizard) PlatformUI.getWorkbench().getNewWizardRegistry()
				.findWizard("com.ixrilia.voltrack.core.user.ui.wizards.WizardCreateUser").createWizard();
		// init is called before the dialog is created, as the workbench does for any New wizard.
		wizard.init(PlatformUI.getWorkbench(), StructuredSelection.EMPTY);
		WizardDialog dlg = new WizardDialog(new Shell(Display.getCurrent()), wizard);
		// create() builds the page controls without opening the modal loop, so the fields can be
		// filled in directly.
		dlg.create();
		Control page = wizard.getPages()[0].getControl();
		// The three Text fields are filled in tree order: user name, then the password typed
		// twice.
		List<Text> fields = Widgets.find(page, Text.class);
		fields.get(0).setText("wizard-user");
		fields.get(1).setText("pw");
		fields.get(2).setText("pw");
		Combo roles = Widgets.find(page, Combo.class).get(0);
		roles.select(Arrays.asList(roles.getItems()).indexOf("Reader"));
		// select() fires no event of its own, so Selection is sent by hand for the page to take up
		// the chosen role.
		roles.notifyListeners(SWT.Selection, new Event());

		assertTrue(wizard.canFinish());
		assertTrue(wizard.performFinish());
		dlg.close();
		assertEquals(LoginState.Success, LoginVerification.verifyLoginInformation("wizard-user", "pw"));
		// Choosing "Reader" is expected to store role id 2.
		assertEquals(2, Users.createUserSet().getUser("wizard-user").getRoleID());
	}
}
