package com.ixrilia.voltrack.core.utilities;

/**
 * Receives every change made to a GenericDataModel it is registered with.
 */
public interface IModelListener {

	/**
	 * This method should determine how changes to the model should be handled
	 * based on the change state (Adds, Deletes, or Modifications.)
	 * 
	 */
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData);
}
