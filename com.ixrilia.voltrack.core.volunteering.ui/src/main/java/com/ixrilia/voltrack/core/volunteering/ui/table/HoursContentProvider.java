package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

import java.util.List;
import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * Offers the hours entries of the page's model (the input list), leaving out those marked
 * deleted: removing an entry only sets its deleted flag until the page is saved.
 */
public class HoursContentProvider implements IStructuredContentProvider {

	/**
	 * Any input that is not a List, including null, gives an empty array, and list elements of
	 * other types are dropped.
	 */
	public Object[] getElements(Object inputElement) {
		List<VolunteeringDataItem> rows = new Vector<VolunteeringDataItem>();
		if (inputElement instanceof List) {
			for (Object o : (List<?>) inputElement) {
				if (o instanceof VolunteeringDataItem && !((VolunteeringDataItem) o).isDeleted())
					rows.add((VolunteeringDataItem) o);
			}
		}
		return rows.toArray();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
