/*
 * Shows a Gender by its name. Each element must be a Gender.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import org.eclipse.jface.viewers.LabelProvider;

public class GenderLabelProvider extends LabelProvider {

    public String getText(Object element) {
        return ((Gender)element).getName();
    }
}
