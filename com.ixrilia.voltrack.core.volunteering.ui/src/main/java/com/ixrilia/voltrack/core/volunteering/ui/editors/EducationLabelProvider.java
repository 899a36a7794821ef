/*
 * Turns a VolunteerEducation row into cell text by column index, resolving the stored type and
 * major IDs to names through the EducationTypes and CollegeMajors lookups; a missing value gives
 * an empty cell.
 */
package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.collection.CollegeMajors;
import com.ixrilia.voltrack.core.collection.EducationTypes;
import com.ixrilia.voltrack.core.data.CollegeMajor;
import com.ixrilia.voltrack.core.data.EducationType;
import com.ixrilia.voltrack.core.data.VolunteerEducation;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class EducationLabelProvider extends LabelProvider implements ITableLabelProvider {

	public String getColumnText(Object element, int index) {
		// Rows of any other class get a blank cell in every column.
		if(!(element instanceof VolunteerEducation)) return "";
		VolunteerEducation education = (VolunteerEducation)element;
		String result = "";
		switch(index) {
			case 0:	result = education.getName(); break;
			case 1: EducationType t = EducationTypes.create().getType(education.getTypeID());
					if(t != null) result = t.getName(); break;
			case 2: CollegeMajor cm = CollegeMajors.createCollegeMajorSet().getCollegeMajor(education.getMajorID());
					if(cm != null) result = cm.getName(); break;
			// A GPA of 0 or below is left blank, while 3.5 shows as "3.5".
			case 3: if(education.getGPA() > 0.0f)
						result = String.valueOf(education.getGPA());
					break;
			case 4: result = education.getYearComplete(); break;
			case 5: result = education.getNotes(); break;
		}
		
		// Indexes above 5 match no case and return "".
		return result;
	}

	public Image getColumnImage(Object element, int columnIndex) {
		return null;
	}
}
