/*
 * Builds the report input dialog without opening it and inspects its widgets: the names combo for
 * a list of three volunteers, and the error label after OK is pressed with no input. Values are
 * read before close() because the widgets are disposed with the shell.
 */
package com.ixrilia.voltrack.core.reporting.dialog.tests;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.reporting.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.junit.Assert;
import org.junit.Test;

/**
 * The parameter dialog offers the names sorted by name, and shows why it refuses OK.
 */
public class InputDialogTest
{
	@Test
	public void testNamesSortedByName() {
		List<IDataType> data = new ArrayList<IDataType>();
		// Added in an order other than the expected one, so a combo that kept insertion order
		// would fail the checks.
		data.add(new Volunteer(1, "", "Zoe", "Young", "", new Address("", "", "", "", "")));
		data.add(new Volunteer(2, "", "Al", "Brown", "", new Address("", "", "", "", "")));
		data.add(new Volunteer(3, "", "Kim", "Moss", "", new Address("", "", "", "", "")));
		InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), data);
		dialog.create();
		Combo combo = find(dialog.getShell().getChildren(), Combo.class, new ArrayList<Combo>()).get(0);
		String[] items = combo.getItems();
		dialog.close();
		Assert.assertEquals(3, items.length);
		Assert.assertTrue(items[0].startsWith("Brown"));
		Assert.assertTrue(items[1].startsWith("Moss"));
		Assert.assertTrue(items[2].startsWith("Young"));
	}

	@Test
	public void testOkWithoutInputShowsTheError() {
		InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), new ArrayList<IDataType>());
		dialog.create();
		// OK is found by its label and pressed by sending a Selection event directly.
		for (Button b : find(dialog.getShell().getChildren(), Button.class, new ArrayList<Button>()))
			if (IDialogConstants.OK_LABEL.equals(b.getText()))
				b.notifyListeners(SWT.Selection, new Event());
		Label error = null;
		// The last label whose text starts with that prefix is kept. If none appears, error stays
		// null and getSize throws.
		for (Label l : find(dialog.getShell().getChildren(), Label.class, new ArrayList<Label>()))
			if (l.getText().startsWith("A date is"))
				error = l;
		Point shown = error.getSize();
		// computeSize with SWT.DEFAULT gives the label's preferred size. A smaller shown size in
		// either direction means the message is cut off.
		Point needed = error.computeSize(SWT.DEFAULT, SWT.DEFAULT);
		dialog.close();
		Assert.assertTrue(shown + " < " + needed, shown.x >= needed.x && shown.y >= needed.y);
	}

	/**
	 * Collects matches depth first into found, parents before children, starting from the given
	 * array rather than from a single root.
	 */
	private <T extends Control> List<T> find(Control[] controls, Class<T> type, List<T> found) {
		for (Control c : controls) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Composite)
				find(((Composite) c).getChildren(), type, found);
		}
		return found;
	}
}
