/*
 * Kinds of change passed to IModelListener.modelChanged; GenericDataModel raises Add and Delete.
 */
package com.ixrilia.voltrack.core.utilities;

public enum ModelChangeState {
	Add,
	Delete,
	Modify
}
