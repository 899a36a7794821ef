package com.ixrilia.voltrack.core.agency.ui.editors;

import com.ixrilia.voltrack.core.data.Agency;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IPersistableElement;

/**
 * Wraps one agency; with a null agency exists is false and name and tooltip are null.
 */
public class AgencyEditorInput implements IEditorInput, IPersistableElement {

	Agency agency = null;
	
	public AgencyEditorInput(Agency agency) {
		this.agency = agency;
	}

	public boolean exists() {
		return (this.agency != null);
	}

	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	public String getName() {
		if (exists()) {
			return agency.getName();
		}
		return null;
	}

	/**
	 * No persistable element, so open agency editors are not restored on the next workbench
	 * start.
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	public String getToolTipText() {
		if (exists()) {
			return "The agency " + agency.getName();
		}
		return null;
	}

	public Object getAdapter(Class adapter) {
		return null;
	}

	public String getFactoryId() {
		return null;
	}

	public void saveState(IMemento memento) {

	}

	public Agency getAgency() {
		return agency;
	}
	
	/**
	 * Inputs for the same agency ID are equal, which lets the workbench bring up an already open
	 * editor instead of a second one.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj instanceof AgencyEditorInput) {
			AgencyEditorInput other = (AgencyEditorInput)obj;
			// Only IDs are compared; a null agency on either side throws here.
			if (other.getAgency().getID() == getAgency().getID()) {
				return true;
			}
		}
		return false;
	}

}
