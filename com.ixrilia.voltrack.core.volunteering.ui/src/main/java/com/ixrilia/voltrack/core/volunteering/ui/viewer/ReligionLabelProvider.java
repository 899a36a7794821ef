/*
 * Shows a Religion by its name. Elements must be Religion instances, or the cast throws.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.Religion;

import org.eclipse.jface.viewers.LabelProvider;

public class ReligionLabelProvider extends LabelProvider {

    public String getText(Object element) {
        return ((Religion)element).getName();
    }
}
