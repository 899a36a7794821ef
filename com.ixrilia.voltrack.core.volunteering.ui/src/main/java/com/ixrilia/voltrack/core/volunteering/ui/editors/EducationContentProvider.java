package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.data.VolunteerEducation;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Offers the volunteer's education entries (the input list), leaving out those marked deleted:
 * removing a saved entry only sets its deleted flag until the volunteer is saved.
 */
public class EducationContentProvider implements IStructuredContentProvider {

	public Object[] getElements(Object inputElement) {
		// A new list is built on each call. Elements that are not VolunteerEducation are dropped,
		// and any input that is not a List gives no rows.
		List<VolunteerEducation> rows = new Vector<VolunteerEducation>();
		if (inputElement instanceof List) {
			for (Object o : (List<?>) inputElement) {
				if (o instanceof VolunteerEducation && !((VolunteerEducation) o).isDeleted())
					rows.add((VolunteerEducation) o);
			}
		}
		return rows.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
