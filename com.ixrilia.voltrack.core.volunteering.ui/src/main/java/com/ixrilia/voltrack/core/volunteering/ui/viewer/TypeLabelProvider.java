/*
 * Shows an EducationType by its name. Elements must be EducationType instances.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.EducationType;

import org.eclipse.jface.viewers.LabelProvider;

public class TypeLabelProvider extends LabelProvider {

    public String getText(Object element) {
        return ((EducationType)element).getName();
    }

}
