/*
 * Adds a user with a known password and drives the login dialog from inside its own event loop. It
 * tries an unknown name, then a wrong password, then a correct login, and records the dialog's
 * error message after each press.
 */
package com.ixrilia.voltrack.core.user.tests;

import static org.junit.Assert.assertEquals;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.ui.dialog.LoginDialog;
import com.ixrilia.voltrack.core.utilities.Session;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

public class LoginDialogTest {
	@Test
	public void refusesUnknownUserAndWrongPasswordThenLogsIn() {
		User u = new User(-1, "login-test", "", 2);
		u.setPasswordAfterEncrypting("right");
		Users.createUserSet().addUser(u);

		final LoginDialog dlg = new LoginDialog(new Shell(Display.getCurrent()));
		dlg.create();
		final List<String> messages = new ArrayList<String>();
		// Queued before open() so that it runs once the modal loop starts. The close in finally
		// ends that loop even if an attempt throws.
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				try {
					login(dlg, "nobody", "right", messages);
					login(dlg, "login-test", "wrong", messages);
					login(dlg, "login-test", "right", messages);
				} finally {
					dlg.close();
				}
			}
		});
		// open() returns only after the runnable closes the dialog, and its return code must be
		// Window.OK.
		assertEquals(Window.OK, dlg.open());
		assertEquals("The user name is invalid or does not exist.", messages.get(0));
		assertEquals("The password is invalid.", messages.get(1));
		assertEquals("login-test", Session.getInstance().getLoginName());
	}

	/**
	 * Text fields 0 and 1 take the name and the password.
	 */
	static void login(LoginDialog dlg, String name, String password, List<String> messages) {
		List<Text> fields = Widgets.find(dlg.getShell(), Text.class);
		fields.get(0).setText(name);
		fields.get(1).setText(password);
		Widgets.press(dlg.getShell(), "Login");
		messages.add(dlg.getErrorMessage());
	}
}
