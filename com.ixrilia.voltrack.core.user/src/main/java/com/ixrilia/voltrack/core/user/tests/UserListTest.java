/*
 * Drives the workbench's user list view through listing and deleting a user, and checks that a
 * status event posted just before the view closes does not fail once dispatched. Both tests work
 * on the live user set and the active workbench page, so the users they add stay in that set
 * afterwards. A modal confirmation is answered by a runnable queued on the display before the
 * action that opens it, so the dialog's own event loop runs that runnable.
 */
package com.ixrilia.voltrack.core.user.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.ui.actions.DeleteUser;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class UserListTest {
	@Test
	public void listShowsUsersAndDeleteRemovesTheConfirmedOne() throws Exception {
		// The id returned by addUser is what later selects the user and checks its deleted flag.
		int id = Users.createUserSet().addUser(-1, "listed-user", User.encryptPassword("p"), 2);
		UserList view = (UserList) PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage()
				.showView(UserList.ID);
		assertTrue(shown(view).contains("listed-user"));

		view.getViewer().setSelection(new StructuredSelection(Users.createUserSet().getUser(id)));
		// answer "Are you sure you want to delete listed-user?" with OK
		Display.getCurrent().asyncExec(new Runnable() {
			public void run() {
				for (Shell s : Display.getCurrent().getShells())
					if (s.getData() instanceof MessageDialog)
						Widgets.press(s, "OK");
			}
		});
		new DeleteUser(view).run();
		assertFalse(shown(view).contains("listed-user"));
		// The user is still found by id after the delete, only flagged, so getUser is expected to
		// return it rather than null.
		assertTrue(Users.createUserSet().getUser(id).isDeleted());
	}

	@Test
	public void statusPostedBeforeTheListClosesLeavesItsTableAlone() throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		UserList view = (UserList) page.showView(UserList.ID);
		// setAccessible lets the test call fireStatusEvent directly on the shared AgentMonitor
		// instance, so an event is posted while the view is still open.
		Method fire = AgentMonitorJob.class.getDeclaredMethod("fireStatusEvent", boolean.class);
		fire.setAccessible(true);
		fire.invoke(AgentMonitorJob.AgentMonitor, true);
		page.hideView(view);
		// The display's handler is swapped for one that collects exceptions, so a failure in a
		// queued runnable reaches the assertion; finally puts the workbench handler back even if
		// dispatching throws.
		Consumer<RuntimeException> workbenchHandler = Display.getCurrent().getRuntimeExceptionHandler();
		List<RuntimeException> thrown = new ArrayList<RuntimeException>();
		Display.getCurrent().setRuntimeExceptionHandler(thrown::add);
		try {
			// readAndDispatch returns false once nothing is waiting, so this loop drains every
			// queued event, including the one posted for the now hidden view.
			while (Display.getCurrent().readAndDispatch()) {}
		} finally {
			Display.getCurrent().setRuntimeExceptionHandler(workbenchHandler);
		}
		// thrown.toString() as the message lists whatever was caught when the assertion fails.
		assertTrue(thrown.toString(), thrown.isEmpty());
		// and the closed list no longer hears the user set, so a user is still added
		Users.createUserSet().addUser(-1, "added-after-close", User.encryptPassword("p"), 2);
	}

	/**
	 * Collects each row's first-column text, in table order.
	 */
	static List<String> shown(UserList view) {
		List<String> names = new ArrayList<String>();
		for (TableItem item : view.getViewer().getTable().getItems())
			names.add(item.getText());
		return names;
	}
}
