/*
 * Shows a CollegeMajor by its name. Elements must be CollegeMajor instances.
 */
package com.ixrilia.voltrack.core.volunteering.ui.viewer;

import com.ixrilia.voltrack.core.data.CollegeMajor;

import org.eclipse.jface.viewers.LabelProvider;

public class MajorLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		return ((CollegeMajor)element).getName();
	}

}
