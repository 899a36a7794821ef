package com.ixrilia.voltrack.core.volunteering.ui.editors;

import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.ui.IMemento;

/**
 * Factory for VolunteerEditorInput objects, identified by its factory id.
 * Restoring from a memento currently yields no element.
 */
public class VolunteerEditorFactory {
	
	/**
	 * VolunteerEditorInput.getFactoryId returns this value, so both always report the same ID.
	 */
	private static final String ID_FACTORY = "com.ixrilia.voltrack.core.volunteering.ui.editors.VolunteerEditorFactory";
	private static final String TAG_NAME = "name";
	
	public IAdaptable createElement(IMemento memento) {
		// The name is read from the memento, but both branches return null.
		String name = memento.getString(TAG_NAME);	
		if(name == null) return null;
		return null;
	}

	public static String getFactoryId()
	{
		return ID_FACTORY;
	}
	
	public static void saveState(IMemento memento, VolunteerEditorInput input) {
	}
}
