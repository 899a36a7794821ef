/*
 * Orders VolunteeringDataItem rows by one named column and keeps the last column and direction in
 * static fields shared by every instance, so a new sorter for the same column flips the order. The
 * type chooses which name the NAME column compares, and compare negates its result only for the
 * descending direction.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.data.VolunteeringDataItem;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;

public class HoursTableSorter extends ViewerSorter {

    private static final int ASCENDING = SWT.DOWN;

    private static final int DESCENDING = SWT.UP;

    /**
     * Shared by all sorters. The one-direction constructor reads these to decide the toggle, and
     * both constructors overwrite them.
     */
    private static String LastColumn = "";
    private static int LastDirection = ASCENDING;

    String columnName = ""; 
    int direction             = 0; 
    HoursTableType type = null;

    public HoursTableSorter(String name, HoursTableType type) {
        this.columnName = name;
        
        // Trace: the first sorter for a new column keeps direction 0, which compare never negates.
        // The next sorter for the same column sees 0, which is not DESCENDING, so it gets
        // DESCENDING. The third gets ASCENDING.
        if (name.equals(LastColumn)) {
            if (LastDirection == DESCENDING) {
                this.direction = ASCENDING;
            } else {
                this.direction = DESCENDING;
            }
        }
        
        LastDirection = this.direction;
        LastColumn    = this.columnName;
        this.type = type;
    }

    public HoursTableSorter(String name, int direction, HoursTableType type){
        this.columnName = name;
        this.direction = direction;
        LastDirection = this.direction;
        LastColumn    = this.columnName;
        this.type = type;
    }

    @Override
    public int compare(Viewer viewer, Object e1, Object e2) {
    	
    	int result = 0;

        VolunteeringDataItem item1 = (VolunteeringDataItem)e1;
        VolunteeringDataItem item2 = (VolunteeringDataItem)e2;

        if (columnName.equals("Date")) {
            result = compareLong(item1.getDateWorked(), item2.getDateWorked());
        } else if (columnName.equals("NAME")) {
        	// Agency tables compare volunteer names, and any other type compares agency names.
        	String s1 = (type.equals(HoursTableType.Agency) ? item1.getVolunteer().getFullnameLastFirstWithMiddle() : item1.getAgency().getName());
        	String s2 = (type.equals(HoursTableType.Agency) ? item2.getVolunteer().getFullnameLastFirstWithMiddle() : item2.getAgency().getName());
            result = super.compare(viewer, s1, s2);
        } else if (columnName.equals("DURATION")) {
            result = compareLong(item1.getMinutesWorking(), item2.getMinutesWorking());
        } else if (columnName.equals("SIGNOFFPERSON")) {
        	// A missing approver counts as an empty name, so it sorts before named approvers in
        	// ascending order.
        	String s1 = (item1.getApprover() == null ? "" : item1.getApprover().getLoginName());
        	String s2 = (item2.getApprover() == null ? "" : item2.getApprover().getLoginName());
            result = super.compare(viewer, s1, s2);
        }

        // An unrecognised column leaves result at 0, so all rows compare equal.
        if (direction == DESCENDING) {
            return result * -1;
        }

        return result;
    }

    /**
     * Compares instead of subtracting, because n1 - n2 cast to int could overflow and flip the
     * sign.
     */
    protected int compareLong(long n1, long n2) {
        if (n1 < n2) {
            return -1;
        }

        if (n1 > n2) {
            return 1;
        }

        return 0;
    }

    public int getDirection() {
        return this.direction;
    }
}
