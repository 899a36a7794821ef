package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.data.Volunteer;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

public class VolunteerEditorInput implements IEditorInput, IPersistableElement {

	Volunteer volunteer = null;
	
	public VolunteerEditorInput(Volunteer volunteer) {
		this.volunteer = volunteer;
	}
	
	/**
	 * The content
	 * @return the volunteer used for this content
	 */
	public Volunteer getContent() {
		return volunteer;
	}
	
	/**
	 * A null volunteer counts as not existing. The name and tooltip are then null.
	 */
	public boolean exists() {
		return volunteer != null;
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		if(exists())
			return volunteer.getFullnameLastFirstWithMiddle();
		return null;
	}

	/**
	 * Null tells the workbench that this input is not saved across sessions.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		if(exists())
			return "The volunteer "+ volunteer.getFullname();
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public String getFactoryId() {
		return VolunteerEditorFactory.getFactoryId();
	}

	public void saveState(IMemento memento) {
	}

	public Volunteer getVolunteer() {
		return volunteer;
	}

	@Override
	public boolean equals(Object obj) {
		if(obj instanceof VolunteerEditorInput) {
			VolunteerEditorInput vei = (VolunteerEditorInput) obj;
			// Inputs are equal when their volunteers share an ID. The workbench then reuses the
			// open editor instead of opening a second one for that volunteer. An input without a
			// volunteer equals only itself.
			if(vei == this || vei.getVolunteer() != null && getVolunteer() != null && vei.getVolunteer().getID() == getVolunteer().getID())
				return true;
		}
		return false;
	}
}
