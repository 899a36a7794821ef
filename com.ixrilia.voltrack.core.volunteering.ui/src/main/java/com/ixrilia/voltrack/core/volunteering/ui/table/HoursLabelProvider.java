/*
 * Supplies the text for the hours table's five columns from a VolunteeringDataItem and shows no
 * images. Column 1 shows the volunteer's name when the table belongs to an agency and the agency's
 * name otherwise.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class HoursLabelProvider extends LabelProvider implements ITableLabelProvider {
	
	HoursTableType type = null;
	
	public HoursLabelProvider(HoursTableType type){
		super();
		this.type = type;
	}

	public String getColumnText(Object element, int columnIndex) {
		String result = ""; //$NON-NLS-1$
		VolunteeringDataItem item = (VolunteeringDataItem) element;
		// Indices must follow the column order built in HoursTablePage: date, name, duration,
		// description, approver.
		switch (columnIndex) {
		case 0: //Date
			result = FormatterHelpers.formatDate(item.getDateWorked());
			break;
		case 1: //Name of volunteer or agency
			if (type.equals(HoursTableType.Agency)){
				// A missing volunteer or agency gives an empty cell instead of an exception.
				result = (item.getVolunteer()==null)?"":item.getVolunteer().getFullnameLastFirstWithMiddle(); //$NON-NLS-1$
			} else {
				result = (item.getAgency()==null)?"":item.getAgency().getName(); //$NON-NLS-1$
			}
			break;
		case 2: //Duration
			// Minutes are stored as an int and formatted into an hours and minutes string for
			// display.
			result = FormatterHelpers.getHoursMinutesString(item.getMinutesWorking());
			break;
		case 3: //Description of work
			result = item.getDescription();
			break;
		case 4: //Approver
			result = item.getApprover()!=null ? item.getApprover().getLoginName() : ""; //$NON-NLS-1$
		default:
			break;
		}
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}

}
