/*
 * Declares callbacks for a VolunteeringDataItem being added and being removed.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

public interface IHoursTableChangedListener {

	public void itemAdded(VolunteeringDataItem item);
	
	public void itemRemoved(VolunteeringDataItem item);
	
}
