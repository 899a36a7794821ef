package com.ixrilia.voltrack.core.user.tests;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.ui.actions.DeleteUser;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class UserListTest {
	@Test
	public void listShowsUsersAndDeleteRemovesTheConfirmedOne() throws Exception {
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
		assertTrue(Users.createUserSet().getUser(id).isDeleted());
	}

	static List<String> shown(UserList view) {
		List<String> names = new ArrayList<String>();
		for (TableItem item : view.getViewer().getTable().getItems())
			names.add(item.getText());
		return names;
	}
}
