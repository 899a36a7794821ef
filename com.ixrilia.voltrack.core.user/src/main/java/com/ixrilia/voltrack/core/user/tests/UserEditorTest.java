/*
 * Creates a user and opens it in the user editor from the user list through the EditUser action.
 * It sets a new password and the Reader role, then saves. Afterwards it checks that the new
 * password logs in, and reads VTUser directly to confirm the role id was stored.
 */
package com.ixrilia.voltrack.core.user.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.user.data.LoginVerification;
import com.ixrilia.voltrack.core.user.data.LoginVerification.LoginState;
import com.ixrilia.voltrack.core.user.ui.actions.EditUser;
import com.ixrilia.voltrack.core.user.ui.editors.UserEditor;
import com.ixrilia.voltrack.core.user.ui.views.UserList;

import java.util.Arrays;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.Test;

public class UserEditorTest {
	@Test
	public void editorSavesNewPasswordAndRole() throws Exception {
		// The user starts at role 1 with password old, so both changes are visible after the save.
		int id = Users.createUserSet().addUser(-1, "edited-user", User.encryptPassword("old"), 1);
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		UserList view = (UserList) page.showView(UserList.ID);
		// EditUser opens the editor for the user selected in the view, so the selection has to be
		// set first.
		view.getViewer().setSelection(new StructuredSelection(Users.createUserSet().getUser(id)));
		new EditUser(view).run();
		UserEditor editor = (UserEditor) page.getActiveEditor();

		Control form = editor.getActivePageInstance().getPartControl();
		List<Text> fields = Widgets.find(form, Text.class);
		fields.get(0).setText("new");
		fields.get(1).setText("new");
		Combo roles = Widgets.find(form, Combo.class).get(0);
		// Combo.select ignores an index of -1, so a missing Reader item leaves the role unchanged.
		// select() sends no Modify event, so one is sent by hand to mark the editor dirty.
		roles.select(Arrays.asList(roles.getItems()).indexOf("Reader"));
		roles.notifyListeners(SWT.Modify, new Event());
		assertTrue(editor.isDirty());
		// A null progress monitor is passed.
		editor.doSave(null);
		assertFalse(editor.isDirty());
		page.closeEditor(editor, false);

		assertEquals(LoginState.Success, LoginVerification.verifyLoginInformation("edited-user", "new"));
		// the stored row, not the cached user: the role change reached the database
		Object roleid = null;
		// Rows are scanned here rather than filtered in SQL. The id column must come back as an
		// Integer to match.
		for (Object[] row : AgentCommander.AgentCommander.executeQuery("SELECT id, roleid FROM VTUser"))
			if (Integer.valueOf(id).equals(row[0]))
				roleid = row[1];
		// Reader must map to roleid 2, which differs from the starting 1.
		assertEquals(Integer.valueOf(2), roleid);
	}
}
