/*
 * Test helpers that build proxy configurers answering chosen methods with fixed values, and that
 * find, look up and press widgets in a control tree.
 */
package com.ixrilia.voltrack.core.product.tests;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

/**
 * What the tests hand the advisors in place of the running workbench's configurers (only the
 * methods the advisors call answer), and the widgets of a form in tree order.
 */
public class Parts {
	@SuppressWarnings("unchecked")
	public static <T> T configurer(Class<T> type, final Object... nameValue) {
		return (T) Proxy.newProxyInstance(Parts.class.getClassLoader(), new Class[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method m, Object[] args) {
				for (int i = 0; i < nameValue.length; i += 2)
					if (m.getName().equals(nameValue[i]))
						return nameValue[i + 1];
				return null;
			}
		});
	}

	/**
	 * Depth first, with each parent before its children, so an index like get(0) follows
	 * getChildren order down the tree.
	 */
	public static <T extends Control> List<T> find(Control root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(root))
			found.add(type.cast(root));
		if (root instanceof Composite)
			for (Control c : ((Composite) root).getChildren())
				found.addAll(find(c, type));
		return found;
	}

	public static Button button(Control root, String label) {
		// Mnemonic ampersands are removed, so "&OK" matches "OK". The first match in tree order
		// wins.
		for (Button b : find(root, Button.class))
			if (b.getText().replace("&", "").equals(label))
				return b;
		throw new AssertionError("no button " + label);
	}

	public static void press(Control root, String label) {
		button(root, label).notifyListeners(SWT.Selection, new Event());
	}
}
