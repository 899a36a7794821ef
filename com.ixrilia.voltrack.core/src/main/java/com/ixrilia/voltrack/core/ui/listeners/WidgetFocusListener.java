/*
 * On focus gain, selects all text in a Text widget so typing replaces it; other widgets are
 * ignored.
 */
package com.ixrilia.voltrack.core.ui.listeners;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Text;

public class WidgetFocusListener extends FocusAdapter {
	
	public void focusGained(FocusEvent evt) {

		Object source = evt.getSource();

		if (source instanceof Text) {

			((Text) source).selectAll();
		}
	}
}
