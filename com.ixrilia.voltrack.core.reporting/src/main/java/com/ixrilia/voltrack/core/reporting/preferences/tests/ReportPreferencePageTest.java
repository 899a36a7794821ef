/*
 * Opens the Reports preference page without blocking, types a print program path, presses OK, and
 * checks that the path reaches the preference store and shows again when the page is reopened. The
 * helpers find the selected page's control, and the first visible widget of a given class,
 * optionally with a given JFace button id.
 */
package com.ixrilia.voltrack.core.reporting.preferences.tests;

import com.ixrilia.voltrack.core.reporting.Activator;
import com.ixrilia.voltrack.core.reporting.preferences.PreferenceConstants;

import java.io.File;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.preference.PreferenceDialog;
import org.eclipse.jface.preference.PreferencePage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.dialogs.PreferencesUtil;
import org.junit.Assert;
import org.junit.Test;

/**
 * Window > Preferences > Reports keeps the path of the print program.
 */
public class ReportPreferencePageTest
{
	private static final String PAGE = "com.ixrilia.voltrack.core.reporting.preferences.ReportPreferencePage";

	@Test
	public void testPageKeepsPath() throws Exception {
		// the field takes only a file that exists
		String path = File.createTempFile("gsprint", "").getPath();
		PreferenceDialog dialog = open();
		find(page(dialog), Text.class, null).setText(path);
		// JFace stores each dialog button's id as its data, so OK_ID picks the OK button. The
		// Selection event runs the page's store-on-OK path.
		find(dialog.getShell(), Button.class, IDialogConstants.OK_ID).notifyListeners(SWT.Selection, new Event());
		Assert.assertEquals(path,
				Activator.getDefault().getPreferenceStore().getString(PreferenceConstants.P_GS_FILE_EXEC));

		dialog = open();
		// The reopened page reads the value back from the store, so a match shows the value was
		// loaded, not just left in the widget.
		String shown = find(page(dialog), Text.class, null).getText();
		dialog.close();
		Assert.assertEquals(path, shown);
	}

	private Control page(PreferenceDialog dialog) {
		return ((PreferencePage) dialog.getSelectedPage()).getControl();
	}

	private PreferenceDialog open() {
		PreferenceDialog dialog = PreferencesUtil.createPreferenceDialogOn(Display.getCurrent().getActiveShell(), PAGE, null, null);
		// Without this, open() would run a modal loop and not return until the dialog closed, and
		// the test could not drive the dialog.
		dialog.setBlockOnOpen(false);
		dialog.open();
		return dialog;
	}

	// the first visible control of that class (with that button id), depth first
	private <T extends Control> T find(Control c, Class<T> type, Integer id) {
		// Hidden controls are skipped, such as those on other pages. Integer.equals compares the
		// boxed id with the data value.
		if (type.isInstance(c) && c.isVisible() && (id == null || id.equals(c.getData())))
			return type.cast(c);
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren()) {
				T found = find(child, type, id);
				if (found != null)
					return found;
			}
		return null;
	}
}
