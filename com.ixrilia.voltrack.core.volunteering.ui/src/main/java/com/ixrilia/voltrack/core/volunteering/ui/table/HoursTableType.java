/*
 * Chooses which name HoursTableSorter's NAME column compares.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

public enum HoursTableType {
	Volunteer,
	Agency
		;
}
