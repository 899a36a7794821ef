/*
 * Supplies the fixed Gender.GENDERS array as the elements whatever the input is, so input changes
 * and disposal need no work.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class GenderContentProvider implements IStructuredContentProvider {

    public Object[] getElements(Object inputElement) {
        return Gender.GENDERS;
    }

    public void dispose() {
        //noop
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        //noop
    }
}
