/*
 * Stores values under string keys in a Hashtable and reports adds and removes to registered
 * IModelListener objects. The add and remove overloads without a flag always notify; the others
 * notify only when asked, passing change type, key, old value and new value through
 * fireModelChanged to each listener in registration order. The typed getters read the same table
 * and differ only in how they convert the stored Object.
 */
package com.ixrilia.voltrack.core.utilities;

import java.util.ArrayList;
import java.util.Hashtable;

public class GenericDataModel {

	private ArrayList<IModelListener> modelListeners;
	private Hashtable<String, Object> data;

	public GenericDataModel() {
		initialize();
	}

	private void initialize() {

		modelListeners = new ArrayList<IModelListener>();
		data = new Hashtable<String, Object>();
	}
	
	public boolean contains(String property) {
		
		return data.containsKey(property);
	}

	/**
	 * @return the data
	 */
	public Object get(String property) {

		return getContents().get(property);
	}
	
	public String getString(String property) {
		
		// A missing key yields null; a value that is not a String throws ClassCastException.
		return (String) this.get(property);
	}
	
	/**
	 * A Boolean is returned as is; any other value counts only if its text is "true" or "false"
	 * ignoring case, else ClassCastException. An absent key makes value null and toString throws
	 * NullPointerException.
	 */
	public Boolean getBoolean(String property) throws ClassCastException {
		
		Object value = get(property);
		
		if(value instanceof Boolean) {
			
			return (Boolean) value;
		}
		else if(value.toString().equalsIgnoreCase("true")) {
			
			return true;
		}
		else if(value.toString().equalsIgnoreCase("false")) {
			
			return false;
		}
		
		throw new ClassCastException("Failed to cast Object to Boolean.");
	}
	
	public Integer getInteger(String property) throws ClassCastException {
		
		return (Integer) get(property);
	}

	/**
	 * @return the data
	 */
	public Hashtable<String, Object> getContents() {
		return data;
	}

	public void add(String property, Object data) {
		this.add(property, data, true);
	}


	public void add(String property, Object data, boolean notify) {

		Object originalData = null;

		// Null or empty keys are dropped without storing anything or notifying.
		if (property == null || property.length() < 1) {

			return;
		}

		// Hashtable refuses null values, so null is stored as an empty string and get later
		// returns "" rather than null.
		if (data == null) {

			data = new String("");
		}

		// put returns the value it replaced, or null; a replacement is still reported as Add, with
		// that old value.
		originalData = this.data.put(property, data);

		if (notify) {
			fireModelChanged(property, originalData, data,
					ModelChangeState.Add);
		}
	}

	public void remove(String property) {

		this.remove(property, true);
	}

	public void remove(String property, boolean notify) {

		Object originalData = null;

		// A missing key returns quietly, so no Delete event fires for it.
		if (property == null || !this.contains(property)) {

			return;
		}

		originalData = this.data.remove(property);

		if (notify) {

			fireModelChanged(property, originalData, null,
					ModelChangeState.Delete);
		}
	}

	public void addModelListener(IModelListener listener) {

		// Registering the same listener twice has no effect, so it hears each change once.
		if (!modelListeners.contains(listener)) {

			modelListeners.add(listener);
		}
	}

	public void removeModelListener(IModelListener listener) {

		if (modelListeners.contains(listener)) {

			modelListeners.remove(listener);
		}
	}

	protected void fireModelChanged(String property, Object previousValue,
			Object newValue, ModelChangeState type) {

		for (int i = 0; i < modelListeners.size(); i++) {

			modelListeners.get(i).modelChanged(type, property, previousValue, newValue);
		}
	}
}
