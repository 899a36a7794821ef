/*
 * Shows a Race by its name. Elements must be Race instances, or the cast throws.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.Race;

import org.eclipse.jface.viewers.LabelProvider;

public class RaceLabelProvider extends LabelProvider {

    public String getText(Object element) {
        return ((Race)element).getName();
    }
}
