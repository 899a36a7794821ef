package com.ixrilia.voltrack.core.volunteering.ui.tests;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.Volunteer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/** Small helpers the tests share: finding widgets, typing, answering a modal dialog. */
public class UI {

	public static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	public static Volunteer newVolunteer(String first, String last) {
		// Every field except the two names is empty. The volunteer is read back by the id the set
		// returns.
		int id = Volunteers.createVolunteerSet().addVolunteer("", first, "", last, "", new Address("", "", "", "", ""), "", "", "", "", "");
		return Volunteers.createVolunteerSet().getVolunteer(id);
	}

	/** The widgets of the given kind under a control, in creation order. */
	public static <T> List<T> find(Control c, Class<T> kind) {
		List<T> found = new ArrayList<T>();
		// The control itself counts, so find(shell, Control.class) includes the shell. Parents
		// come before their children, depth first.
		if (kind.isInstance(c))
			found.add(kind.cast(c));
		if (c instanceof Composite)
			for (Control child : ((Composite) c).getChildren())
				found.addAll(find(child, kind));
		return found;
	}

	/** The editable text fields under a control, in creation order (a dialog's message area is read-only). */
	public static List<Text> fields(Control c) {
		List<Text> found = new ArrayList<Text>();
		// Only text fields without SWT.READ_ONLY are kept, so indexes count editable fields only.
		for (Text t : find(c, Text.class))
			if ((t.getStyle() & SWT.READ_ONLY) == 0)
				found.add(t);
		return found;
	}

	/** Types into a field as a user would: the text changes, then a key is released. */
	public static void type(Text t, String s) {
		t.setText(s);
		t.notifyListeners(SWT.KeyUp, new org.eclipse.swt.widgets.Event());
	}

	public static Button button(Control c, String label) {
		// Mnemonic ampersands are stripped, so "&OK" matches "OK". The first match wins, and null
		// is returned if none matches.
		for (Button b : find(c, Button.class))
			if (label.equals(b.getText().replace("&", "")))
				return b;
		return null;
	}

	public static void press(Button b) {
		b.notifyListeners(SWT.Selection, new org.eclipse.swt.widgets.Event());
	}

	/** What a user can't see of a dialog: it is not centred on the display, or a widget lies outside it; null if nothing. */
	public static String hidden(Shell shell) {
		Rectangle screen = shell.getDisplay().getBounds();
		Rectangle bounds = shell.getBounds();
		// This uses the same integer centring as FilterDialog.getInitialLocation. A 350-wide
		// dialog on a 1920-wide display must sit at x = 785.
		if (bounds.x != (screen.width - bounds.width) / 2 || bounds.y != (screen.height - bounds.height) / 2)
			return "not centred: " + bounds;
		Rectangle area = shell.getClientArea();
		for (Control c : find(shell, Control.class)) {
			// The shell's own bounds are in display coordinates, so its client area stands in for
			// them. Every other control is mapped from its parent's coordinates into the shell's.
			Rectangle b = c == shell ? area : shell.getDisplay().map(c.getParent(), shell, c.getBounds());
			// The union equals the area only when b lies wholly inside it.
			if (!area.union(b).equals(area))
				return c + " at " + b + " outside " + area;
		}
		return null;
	}

	/** Runs the answer on the shell of a dialog of this kind once it opens (a modal dialog's loop runs it). */
	public static void whenOpen(final Class<?> dialog, final Consumer<Shell> answer) {
		final Display d = Display.getCurrent();
		// This polls every 200 ms until a visible shell whose data is of the given kind appears.
		// If none ever opens, it keeps rescheduling itself.
		d.timerExec(200, new Runnable() {
			public void run() {
				for (Shell s : d.getShells())
					if (dialog.isInstance(s.getData()) && s.isVisible()) {
						answer.accept(s);
						return;
					}
				d.timerExec(200, this);
			}
		});
	}
}
