/*
 * Builds the window's action bars against a private menu manager and checks what they put in the
 * File, Window and Help menus. Before each test the menus are filled through configurer proxies
 * from Parts, so only the menu bar is filled and no real window configurer is involved. After each
 * test the advisor is disposed. The register test drives the registration dialog from inside the
 * dialog's own modal loop and records what it sees, then checks those records once the action
 * returns.
 */
package com.ixrilia.voltrack.core.product.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.dialog.RegistrationDialog;
import com.ixrilia.voltrack.core.product.ApplicationActionBarAdvisor;
import com.ixrilia.voltrack.core.product.ApplicationWorkbenchWindowAdvisor;
import com.ixrilia.voltrack.core.product.OpenBrowserAction;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.action.ActionContributionItem;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class HelpMenuTest {
	/**
	 * Made fresh for each test instance. It receives every menu that fillActionBars creates, and
	 * action() searches it.
	 */
	MenuManager menuBar = new MenuManager();
	ActionBarAdvisor advisor;

	@Before
	public void fillMenus() {
		// The window configurer answers only getWindow, with the running workbench's active
		// window. The bar configurer answers getWindowConfigurer and getMenuManager. Every other
		// method returns null.
		IWorkbenchWindowConfigurer window = Parts.configurer(IWorkbenchWindowConfigurer.class,
				"getWindow", PlatformUI.getWorkbench().getActiveWorkbenchWindow());
		IActionBarConfigurer bars = Parts.configurer(IActionBarConfigurer.class,
				"getWindowConfigurer", window, "getMenuManager", menuBar);
		advisor = new ApplicationWorkbenchWindowAdvisor(window).createActionBarAdvisor(bars);
		advisor.fillActionBars(ActionBarAdvisor.FILL_MENU_BAR);
	}

	@After
	public void dispose() {
		advisor.dispose();
	}

	/**
	 * Looks up a contribution by menu path and id, and fails with the id as the message when it is
	 * absent. A missing menu ends in a NullPointerException, and an item that is not an
	 * ActionContributionItem ends in a ClassCastException.
	 */
	IAction action(String menu, String id) {
		IMenuManager m = menuBar.findMenuUsingPath(menu);
		assertNotNull(id, m.find(id));
		return ((ActionContributionItem) m.find(id)).getAction();
	}

	@Test
	public void menusHoldTheirActions() {
		for (ActionFactory a : new ActionFactory[] { ActionFactory.NEW, ActionFactory.SAVE, ActionFactory.SAVE_AS,
				ActionFactory.PRINT, ActionFactory.IMPORT, ActionFactory.EXPORT, ActionFactory.CLOSE,
				ActionFactory.CLOSE_ALL, ActionFactory.QUIT })
			action(IWorkbenchActionConstants.M_FILE, a.getId());
		action(IWorkbenchActionConstants.M_WINDOW, ActionFactory.PREFERENCES.getId());
		action(IWorkbenchActionConstants.M_HELP, ActionFactory.ABOUT.getId());
		// The home page entry must be backed by an OpenBrowserAction, not only exist.
		assertTrue(action(IWorkbenchActionConstants.M_HELP, ApplicationActionBarAdvisor.HOME_PAGE_ID) instanceof OpenBrowserAction);
	}

	@Test
	public void registerChecksTheFieldsAndRefusesAnInvalidLicence() {
		IAction register = action(IWorkbenchActionConstants.M_HELP, ApplicationActionBarAdvisor.REGISTER_ID);
		final List<Object> seen = new ArrayList<Object>();
		// Queued before register.run() so that it runs inside the dialog's event loop. JFace
		// windows store themselves as their shell's data, which is how the dialog is found. The
		// close in finally lets run() return even if a step throws.
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				for (Shell s : Display.getCurrent().getShells())
					if (s.getData() instanceof RegistrationDialog) {
						RegistrationDialog dlg = (RegistrationDialog) s.getData();
						try {
							seen.add(Parts.button(s, "OK").isEnabled());
							List<Text> fields = Parts.find(s, Text.class);
							fields.get(0).setText("Ann");
							fields.get(1).setText("Lee");
							fields.get(2).setText("ann@example.org");
							fields.get(4).setText("this is no licence");
							// The KeyUp is sent by hand because setText sends no key events; the
							// OK state is read only after it. Field 3 is left empty.
							fields.get(4).notifyListeners(SWT.KeyUp, new Event());
							seen.add(Parts.button(s, "OK").isEnabled());
							Parts.press(s, "OK");
							seen.add(dlg.getErrorMessage());
						} finally {
							dlg.close();
						}
					}
			}
		});
		register.run();
		// The records are read only after run() returns. If no RegistrationDialog opened, the list
		// is empty and get(0) throws.
		assertEquals(false, seen.get(0));
		assertEquals(true, seen.get(1));
		assertEquals("The license information was invalid.  Please check everything is correct", seen.get(2));
	}
}
