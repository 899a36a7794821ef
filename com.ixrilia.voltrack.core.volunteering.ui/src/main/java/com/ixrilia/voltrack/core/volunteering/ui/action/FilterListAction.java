/*
 * Opens a FilterDialog seeded with the volunteer list viewer's current filters and, on OK,
 * replaces the list's filter. A filter is built from the match type, pattern and status selection
 * only when a status array came back or the pattern is non-empty; otherwise the filter is cleared
 * with null.
 */
package com.ixrilia.voltrack.core.volunteering.ui.action;

import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.volunteering.ui.views.FilterDialog;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList;
import com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerListFilter;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IViewPart;

public class FilterListAction extends Action {

	
	private IViewPart view;

	public FilterListAction(IViewPart view) {
		
		this.view = view;
	}

	@Override
	public void run() {
		
		FilterDialog dialog = new FilterDialog(Display.getCurrent().getActiveShell(),((VolunteerList)view).getViewer().getFilters());
		dialog.create();
		int retCode = dialog.open();
		// On cancel the existing filter is left as it is.
		if (retCode == Window.OK) {
		
			int matchType = dialog.getMatchType();
			String pattern = dialog.getPatternText();
			VolunteerStatus[] status = dialog.getStatusSelection();
			// Example: pattern "" with null status clears the filter, while "sm" with null status
			// still builds one.
			if ((status != null) || (pattern.length() > 0)) {
				
				VolunteerListFilter filter = new VolunteerListFilter(pattern, matchType, status);
				((VolunteerList)view).setFilter(filter);
			}
			else {
				
				((VolunteerList)view).setFilter(null);
			}
		}
	
	}	

	
}
