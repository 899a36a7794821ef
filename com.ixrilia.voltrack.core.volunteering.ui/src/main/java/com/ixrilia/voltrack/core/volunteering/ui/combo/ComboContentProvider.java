package com.ixrilia.voltrack.core.volunteering.ui.combo;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * Offers the objects (agencies, volunteers or users) of the combo's input collection.
 */
public class ComboContentProvider extends ArrayContentProvider {
}
