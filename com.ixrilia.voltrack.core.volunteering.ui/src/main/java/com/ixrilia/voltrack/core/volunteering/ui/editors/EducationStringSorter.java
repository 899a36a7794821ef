/*
 * Orders education table rows by the column named in the constructor, comparing names, type and
 * major names, GPA or completion year, and reverses the order when the direction is SWT.UP. Two
 * static fields remember the last column and direction across every instance, so building a new
 * sorter for the same column again toggles the order.
 */
package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.collection.CollegeMajors;
import com.ixrilia.voltrack.core.collection.EducationTypes;
import com.ixrilia.voltrack.core.data.CollegeMajor;
import com.ixrilia.voltrack.core.data.EducationType;
import com.ixrilia.voltrack.core.data.VolunteerEducation;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;

public class EducationStringSorter extends ViewerSorter {

	/**
	 * Shared by all instances; the first constructor compares against these to detect a repeated
	 * sort on one column.
	 */
	private static String LastColumn = "";
	private static int LastDirection = SWT.DOWN;
	String columnName = "";
	int direction = 0;
	
	/**
	 * A new column leaves direction at 0, which sorts ascending; repeats then alternate, e.g. GPA
	 * then GPA gives SWT.UP (descending), and a third GPA gives SWT.DOWN (ascending).
	 */
	public EducationStringSorter(String name) {
		columnName = name;
		if(name.equals(LastColumn)) {
			if(LastDirection == SWT.UP)
				direction = SWT.DOWN;
			else
				direction = SWT.UP;
		}
		LastDirection = direction;
		LastColumn = columnName;
	}
	
	public EducationStringSorter(String name, int direction) {
		columnName = name;
		this.direction = direction;
		LastDirection = direction;
		LastColumn = columnName;
	}
	
	@Override
	public int compare(Viewer viewer, Object e1, Object e2) {
		// Column names not handled below, such as a notes column, leave result at 0, so all rows
		// compare as equal.
		int result = 0;
		if(columnName.equals("NAME")) {
			result = super.compare(viewer, ((VolunteerEducation) e1).getName(), ((VolunteerEducation) e2).getName());
		} else if(columnName.equals("TYPE")) {
			// A row without a type (id -1) sorts as an empty name, as the table shows it.
			EducationType t1 = EducationTypes.create().getType(((VolunteerEducation) e1).getTypeID());
			EducationType t2 = EducationTypes.create().getType(((VolunteerEducation) e2).getTypeID());
			result = super.compare(viewer, t1 == null ? "" : t1.getName(), t2 == null ? "" : t2.getName());
		} else if(columnName.equals("MAJOR")) {
			// The major is optional (id -1): such rows sort as an empty name, as the table shows them.
			CollegeMajor m1 = CollegeMajors.createCollegeMajorSet().getCollegeMajor(((VolunteerEducation) e1).getMajorID());
			CollegeMajor m2 = CollegeMajors.createCollegeMajorSet().getCollegeMajor(((VolunteerEducation) e2).getMajorID());
			result = super.compare(viewer, m1 == null ? "" : m1.getName(), m2 == null ? "" : m2.getName());
		} else if(columnName.equals("GPA")) {
			result = compareFloats(((VolunteerEducation) e1).getGPA(), ((VolunteerEducation) e2).getGPA());
		} else if(columnName.equals("YEARCOMPLETE")) {
			result = super.compare(viewer, ((VolunteerEducation) e1).getYearComplete(), ((VolunteerEducation) e2).getYearComplete());
		}
		
		if(direction == SWT.UP)
			return result * -1;
		
		return result;
	}

    /**
     * A NaN is neither less nor greater, so it compares equal to any value.
     */
    protected int compareFloats(float n1, float n2)
    {
    	if(n1 < n2) return -1;
    	else if(n1 > n2) return 1;
    	return 0;
	}

    /**
     * Orders false before true.
     */
    protected int compareBoolean(boolean n1, boolean n2)
    {
    	if(n1 == n2) return 0;
    	if(n1) return 1;
    	return -1;
	}
    
    public int getDirection() { return direction; }
}
