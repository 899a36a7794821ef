/*
 * Static helpers for UI tests: they find the workbench page and agency list, read list labels,
 * collect widgets of one type, type text and answer dialogs from a timer.
 */
package com.ixrilia.voltrack.core.agency.ui.tests;

import com.ixrilia.voltrack.core.agency.ui.views.AgencyList;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Drives the widgets of the agency plug-in the way a user does: text is typed (set, then a key
 * release), and dialogs are answered by pressing their buttons.
 */
public class UiSupport {

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	static AgencyList showList() throws Exception {
		return (AgencyList) page().showView(AgencyList.ID);
	}

	static List<String> listedNames(AgencyList list) {
		List<String> names = new ArrayList<String>();
		for (TableItem item : list.getViewer().getTable().getItems()) {
			names.add(item.getText());
		}
		return names;
	}

	/**
	 * Searches depth-first with each parent before its children, so the result follows widget
	 * creation order; the root itself counts if it matches.
	 */
	static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Composite) {
			for (Control child : ((Composite) root).getChildren()) {
				found.addAll(find(child, type));
			}
		}
		return found;
	}

	static void type(Text text, String value) {
		text.setText(value);
		// The empty key-up event reaches listeners that react to typing, which setText alone does
		// not send.
		text.notifyListeners(SWT.KeyUp, new Event());
	}

	/** Presses the button labelled buttonText of the next shell titled title that opens. */
	static void answerDialog(final String title, final String buttonText) {
		final Display display = Display.getCurrent();
		// The check runs on the UI thread every 200 ms while the dialog's event loop spins, and it
		// keeps retrying until a shell with that title and button appears.
		display.timerExec(200, new Runnable() {
			public void run() {
				for (Shell shell : display.getShells()) {
					if (title.equals(shell.getText())) {
						for (Button b : find(shell, Button.class)) {
							if (buttonText.equals(b.getText())) {
								// Sending Selection runs the button's handler as a press would.
								b.notifyListeners(SWT.Selection, new Event());
								return;
							}
						}
					}
				}
				display.timerExec(200, this);
			}
		});
	}
}
