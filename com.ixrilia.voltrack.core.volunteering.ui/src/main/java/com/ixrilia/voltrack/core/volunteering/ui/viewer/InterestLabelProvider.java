/*
 * Shows a VolunteerInterest by its name. Elements must be VolunteerInterest instances.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.VolunteerInterest;

import org.eclipse.jface.viewers.LabelProvider;

public class InterestLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return ((VolunteerInterest)element).getName();
	}
	
}
