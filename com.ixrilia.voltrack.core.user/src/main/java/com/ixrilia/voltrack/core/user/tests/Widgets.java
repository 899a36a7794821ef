/*
 * Collects every control of a given type under a root control, the root first and then each
 * child's subtree in order, and fires a button's Selection listeners by its label.
 */
package com.ixrilia.voltrack.core.user.tests;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/** Finds the widgets of a form in tree order and presses buttons, as a user would. */
public class Widgets {
	public static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Composite)
			for (Control c : ((Composite) root).getChildren())
				found.addAll(find(c, type));
		return found;
	}

	/**
	 * Ampersand mnemonics are stripped before comparing, so "&OK" matches "OK"; only the first
	 * match in tree order is pressed, and no match fails the test with an AssertionError.
	 */
	public static void press(Control root, String label) {
		for (Button b : find(root, Button.class))
			if (b.getText().replace("&", "").equals(label)) {
				b.notifyListeners(SWT.Selection, new Event());
				return;
			}
		throw new AssertionError("no button " + label);
	}
}
