package com.ixrilia.voltrack.core.volunteering.ui.combo;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Offers the objects (agencies, volunteers or users) of the combo's input collection.
 */
public class ComboContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		if (inputElement instanceof Collection)
			return ((Collection<?>) inputElement).toArray();
		return new Object[0];
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
