package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Offers the VolunteerSkill objects of the viewer's input, a collection of them.
 */
public class SkillContentProvider implements IStructuredContentProvider {

    public Object[] getElements(Object inputElement) {
        if (inputElement instanceof Collection)
            return ((Collection<?>) inputElement).toArray();
        return new Object[0];
    }

    public void dispose() {
        //noop
    }

    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
        //noop
    }
}
