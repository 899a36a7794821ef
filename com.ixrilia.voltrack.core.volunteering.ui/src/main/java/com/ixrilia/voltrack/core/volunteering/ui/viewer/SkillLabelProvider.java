/*
 * Shows a VolunteerSkill by its name. Elements must be VolunteerSkill instances.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.VolunteerSkill;

import org.eclipse.jface.viewers.LabelProvider;

public class SkillLabelProvider extends LabelProvider {
    public String getText(Object element) {
    	return ((VolunteerSkill)element).getName();
    }

}
