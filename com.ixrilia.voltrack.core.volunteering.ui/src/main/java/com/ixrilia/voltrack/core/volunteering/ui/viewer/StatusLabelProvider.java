/*
 * Shows a VolunteerStatus by its name. Any other element, including null, gets an empty string
 * because instanceof is false.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.VolunteerStatus;

import org.eclipse.jface.viewers.LabelProvider;

public class StatusLabelProvider extends LabelProvider {

    public String getText(Object element) {

        String result = "";

        if (element instanceof VolunteerStatus ) {
            result = ((VolunteerStatus)element).getName();
        }

        return result;
    }
}
