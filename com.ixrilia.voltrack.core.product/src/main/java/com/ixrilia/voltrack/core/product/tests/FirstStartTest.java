/*
 * Runs a fresh database through its first start: the database check, the initial setup wizard
 * filled in as a user would fill it, and then the licence usage check. Both tests share the
 * database. NAME_ASCENDING together with the a_ and b_ prefixes fixes the order they run in.
 */
package com.ixrilia.voltrack.core.product.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.ErrorCodes;
import com.ixrilia.voltrack.core.collection.VTPlugins;
import com.ixrilia.voltrack.core.data.Group;
import com.ixrilia.voltrack.core.data.VTPlugin;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.setup.WizardInitialSetup;
import com.ixrilia.voltrack.core.user.data.LoginVerification;
import com.ixrilia.voltrack.core.user.data.LoginVerification.LoginState;
import com.ixrilia.voltrack.core.utilities.PluginValidator;

import java.util.List;

import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The steps Application.start takes on a fresh database, in its order. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FirstStartTest {
	@Test
	public void a_setupWizardWithBlankRegistrationStoresGroupAndAdmin() {
		assertTrue("database check", AgentMonitorJob.checkAgentStatus());
		assertNull("no group yet: the wizard runs", Group.getInstance());

		// The wizard is created and built but never opened: create() makes each page's controls,
		// so the fields can be filled and the wizard finished without a modal loop.
		WizardInitialSetup wizard = WizardInitialSetup.getInstance();
		wizard.init(null, null);
		WizardDialog dlg = new WizardDialog(new Shell(Display.getCurrent()), wizard);
		dlg.create();
		// The first Text on the first page takes the group name. On the second page, Text fields
		// 0, 1 and 2 take the admin name, the password and its repeat.
		Parts.find(wizard.getPages()[0].getControl(), Text.class).get(0).setText("Test Group");
		List<Text> admin = Parts.find(wizard.getPages()[1].getControl(), Text.class);
		admin.get(0).setText("boss");
		admin.get(1).setText("pw");
		admin.get(2).setText("pw");
		assertTrue(wizard.canFinish());
		assertTrue(wizard.performFinish());
		dlg.close();

		// A stored group is what the start code checks before it shows the wizard, and the new
		// admin must now pass login verification with the password just typed.
		assertNotNull("a second start skips the wizard", Group.getInstance());
		assertEquals(LoginState.Success, LoginVerification.verifyLoginInformation("boss", "pw"));
	}

	@Test
	public void b_demoLicenceFitsTheCoreVersionAndHoldsOneSeat() {
		PluginValidator usage = new PluginValidator();
		VTPlugin p = usage.checkVersion(VTPlugins.createPluginSet().getPlugins("com.ixrilia.voltrack.core"),
				Activator.getDefault().getBundle().getHeaders().get("Bundle-Version").toString());
		assertTrue(usage.isValid(p));

		// the running program holds the seat: a second start is refused until it exits
		p.setQuantity(p.getQuantity() + 1);
		// Each quantity change is written back with updatePlugin before isValid is asked again.
		// The last pair restores the stored value, so the licence is valid again for later runs.
		VTPlugins.createPluginSet().updatePlugin(p);
		assertFalse(usage.isValid(p));
		assertEquals(ErrorCodes.MaxQuantiyExceeded, usage.getLastError());
		p.setQuantity(p.getQuantity() - 1);
		VTPlugins.createPluginSet().updatePlugin(p);
		assertTrue(usage.isValid(p));
	}
}
