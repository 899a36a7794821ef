/*
 * Creates a group, builds a GroupPreferencePage on a fresh shell, and checks that its
 * PageGroupInfoUI shows the stored name and city. After changing the name, performOk must save it,
 * and a second page built on the same shell must show the new name. The finally block disposes the
 * shell and deletes the organization row with id 0.
 */
package com.ixrilia.voltrack.core.preferences.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Group;
import com.ixrilia.voltrack.core.preferences.GroupPreferencePage;
import com.ixrilia.voltrack.core.setup.PageGroupInfoUI;

import static org.junit.Assert.*;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * Window > Preferences > Group: the page shows the stored group, and OK saves a change that a new
 * page shows again.
 */
public class GroupPreferencePageTest {

	/**
	 * createControl must run before getControl returns the page's composite for find to search.
	 */
	private PageGroupInfoUI openPage(Shell shell, GroupPreferencePage page) {
		page.createControl(shell);
		return find((Composite) page.getControl());
	}

	/**
	 * Searches depth-first through the children for the first PageGroupInfoUI and returns null
	 * when there is none. On a hit inside a child composite it searches that subtree again to
	 * return the result.
	 */
	private PageGroupInfoUI find(Composite parent) {
		for (Control c : parent.getChildren()) {
			if (c instanceof PageGroupInfoUI)
				return (PageGroupInfoUI) c;
			if (c instanceof Composite && find((Composite) c) != null)
				return find((Composite) c);
		}
		return null;
	}

	@Test
	public void testShowsAndSavesTheGroup() {
		Group.createGroup("Pref Group", new Address("Street1", "", "City", "NJ", "08048"), "1", "2", "www.example.org");
		Shell shell = new Shell(Display.getDefault());
		try {
			GroupPreferencePage page = new GroupPreferencePage();
			PageGroupInfoUI ui = openPage(shell, page);
			assertEquals("Pref Group", ui.textName.getText());
			assertEquals("City", ui.textAddressCity.getText());

			ui.textName.setText("Changed Group");
			assertTrue(page.performOk());

			// find starts from the new page's control, so it reaches the second page's widgets
			// even though the first page's are still on the shell.
			assertEquals("Changed Group", openPage(shell, new GroupPreferencePage()).textName.getText());
		} finally {
			shell.dispose();
			AgentCommander.AgentCommander.executeNonQuery("DELETE FROM VTOrganization WHERE id=0");
		}
	}
}
