package com.ixrilia.voltrack.core.reporting.dialog.tests;

import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.reporting.dialog.InputDialog;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.junit.Assert;
import org.junit.Test;

/**
 * The parameter dialog offers the names sorted by name.
 */
public class InputDialogTest
{
	@Test
	public void testNamesSortedByName() {
		List<IDataType> data = new ArrayList<IDataType>();
		data.add(new Volunteer(1, "", "Zoe", "Young", "", new Address("", "", "", "", "")));
		data.add(new Volunteer(2, "", "Al", "Brown", "", new Address("", "", "", "", "")));
		data.add(new Volunteer(3, "", "Kim", "Moss", "", new Address("", "", "", "", "")));
		InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), data);
		dialog.create();
		Combo combo = find(dialog.getShell().getChildren());
		String[] items = combo.getItems();
		dialog.close();
		Assert.assertEquals(3, items.length);
		Assert.assertTrue(items[0].startsWith("Brown"));
		Assert.assertTrue(items[1].startsWith("Moss"));
		Assert.assertTrue(items[2].startsWith("Young"));
	}

	private Combo find(Control[] controls) {
		for (Control c : controls) {
			if (c instanceof Combo)
				return (Combo) c;
			if (c instanceof org.eclipse.swt.widgets.Composite) {
				Combo found = find(((org.eclipse.swt.widgets.Composite) c).getChildren());
				if (found != null)
					return found;
			}
		}
		return null;
	}
}
