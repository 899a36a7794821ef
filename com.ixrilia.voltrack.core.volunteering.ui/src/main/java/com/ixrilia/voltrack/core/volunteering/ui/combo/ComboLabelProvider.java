/*
 * Gives combo viewers a display string per element: an Agency's name, a Volunteer's full name
 * last-first with middle, or a User's login name.
 */
package com.ixrilia.voltrack.core.volunteering.ui.combo;

import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.data.Volunteer;

import org.eclipse.jface.viewers.LabelProvider;

public class ComboLabelProvider extends LabelProvider {
	
	
	
	public String getText(Object element) {
		
		
		if (element instanceof Agency) {
			
			return ((Agency)element).getName();
			
		} else

		if (element instanceof Volunteer) {
			
			return ((Volunteer)element).getFullnameLastFirstWithMiddle();
			
		} else
		
		if (element instanceof User) {
			
			return ((User)element).getLoginName();
			
		}
		
		// Any other element, including null, shows as an empty string.
		return "";
	}
	

}
