/*
 * Builds the workbench window's menu bar with File, Window and Help menus. makeActions creates the
 * standard workbench actions, a registration action and a browser action for the home page, and
 * registers each one with the advisor. fillMenuBar, which the workbench calls afterwards, arranges
 * them and leaves additions slots where other plug-ins can contribute items.
 */
package com.ixrilia.voltrack.core.product;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.dialog.RegistrationAction;

import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.actions.ActionFactory.IWorkbenchAction;
import org.eclipse.ui.actions.ContributionItemFactory;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;

/**
 * The File, Window and Help menus of the workbench window.
 */
public class ApplicationActionBarAdvisor extends ActionBarAdvisor {
	/**
	 * Action IDs for the two actions created here rather than by ActionFactory.
	 */
	public static final String REGISTER_ID = "com.ixrilia.voltrack.core.product.register";
	public static final String HOME_PAGE_ID = "com.ixrilia.voltrack.core.product.homePage";
	/**
	 * The address that the home-page action opens in a browser.
	 */
	public static final String HOME_PAGE = "http://www.vendor.example";

	private IWorkbenchAction newAction, saveAction, saveAsAction, printAction, importAction, exportAction;
	private IWorkbenchAction closeAction, closeAllAction, exitAction, preferencesAction, aboutAction;
	private IWorkbenchAction registerAction, homePageAction;
	/**
	 * Kept from makeActions for the Show View shortlist built in fillMenuBar.
	 */
	private IWorkbenchWindow window;

	public ApplicationActionBarAdvisor(IActionBarConfigurer configurer) {
		super(configurer);
	}

	protected void makeActions(IWorkbenchWindow window) {
		this.window = window;
		newAction = register(ActionFactory.NEW.create(window));
		// Replaces the default label to add a keyboard mnemonic and an ellipsis.
		newAction.setText("&New...");
		saveAction = register(ActionFactory.SAVE.create(window));
		saveAsAction = register(ActionFactory.SAVE_AS.create(window));
		printAction = register(ActionFactory.PRINT.create(window));
		importAction = register(ActionFactory.IMPORT.create(window));
		exportAction = register(ActionFactory.EXPORT.create(window));
		closeAction = register(ActionFactory.CLOSE.create(window));
		closeAllAction = register(ActionFactory.CLOSE_ALL.create(window));
		exitAction = register(ActionFactory.QUIT.create(window));
		preferencesAction = register(ActionFactory.PREFERENCES.create(window));
		aboutAction = register(ActionFactory.ABOUT.create(window));

		registerAction = new RegistrationAction();
		registerAction.setId(REGISTER_ID);
		registerAction.setText("&Register...");
		// Registering lets the advisor hook the action into key bindings and dispose it with the
		// window.
		register(registerAction);

		homePageAction = new OpenBrowserAction(HOME_PAGE);
		homePageAction.setId(HOME_PAGE_ID);
		homePageAction.setText("Vol-Track &Home Page");
		// The icon is loaded through the core plug-in's Activator.
		homePageAction.setImageDescriptor(Activator.getImageDescriptor("icons/elcl16/dk_home.gif"));
		register(homePageAction);
	}

	/**
	 * Returns its argument so each action can be created, registered and stored in one statement.
	 */
	private IWorkbenchAction register(IWorkbenchAction action) {
		super.register(action);
		return action;
	}

	protected void fillMenuBar(IMenuManager menuBar) {
		MenuManager fileMenu = new MenuManager("&File", IWorkbenchActionConstants.M_FILE);
		fileMenu.add(newAction);
		fileMenu.add(new Separator());
		fileMenu.add(saveAction);
		fileMenu.add(saveAsAction);
		fileMenu.add(printAction);
		fileMenu.add(new Separator());
		fileMenu.add(importAction);
		fileMenu.add(exportAction);
		fileMenu.add(new Separator());
		fileMenu.add(closeAction);
		fileMenu.add(closeAllAction);
		// Other plug-ins' File menu contributions land in this slot, just above Exit.
		fileMenu.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		fileMenu.add(exitAction);

		MenuManager windowMenu = new MenuManager("&Window", IWorkbenchActionConstants.M_WINDOW);
		windowMenu.add(preferencesAction);
		MenuManager showViewMenu = new MenuManager("Show &View");
		// Fills the submenu with the window's view shortlist.
		showViewMenu.add(ContributionItemFactory.VIEWS_SHORTLIST.create(window));
		windowMenu.add(showViewMenu);

		MenuManager helpMenu = new MenuManager("&Help", IWorkbenchActionConstants.M_HELP);
		helpMenu.add(registerAction);
		helpMenu.add(homePageAction);
		helpMenu.add(new Separator());
		helpMenu.add(aboutAction);

		menuBar.add(fileMenu);
		// Top-level menus contributed by other plug-ins go between File and Window.
		menuBar.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		menuBar.add(windowMenu);
		menuBar.add(helpMenu);
	}
}
