/*
 * Carries a report's file info and its parameter table into the report editor. The workbench's
 * name, tooltip and existence queries are all answered from the file info, while image,
 * persistable element and adapter are always null.
 */
package com.ixrilia.voltrack.core.reporting.editors;

import com.ixrilia.voltrack.core.reporting.data.ReportParameter;

import java.util.Hashtable;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IPersistableElement;

public class ReportEditorInput 
implements IEditorInput
{

	IFileInfo fileInfo = null;
	/**
	 * May be null; ReportViewer.loadParameters then sets no parameters.
	 */
	Hashtable<String,ReportParameter> params = null;
	
	/**
	 * Constructor
	 * @param fi file info of the report
	 * @param paramList report parameters
	 */
	public ReportEditorInput(IFileInfo fi, Hashtable<String,ReportParameter> paramList)
	{
		fileInfo = fi;
		params = paramList;
	}
	
	/**
	 * @return boolean
	 */
	public boolean exists() {
		// Without file info the input reports that it does not exist rather than failing.
		if (fileInfo != null && fileInfo.exists())
			return true;
		
		return false;
	}

	/**
	 * @return ImageDescriptor
	 */
	public ImageDescriptor getImageDescriptor() {
		return null;
	}

	/**
	 * @return String
	 */
	public String getName() {
		if (fileInfo != null)
			return fileInfo.getName();
		else
			return null;
	}

	/**
	 * @return IPersistableElement
	 */
	public IPersistableElement getPersistable() {
		return null;
	}

	/**
	 * @return String
	 */
	public String getToolTipText() {
		// Falls back to an empty string, so a missing file info yields a blank tooltip rather than
		// null.
		return ((getName() != null) ? getName() : "");
	}

	/**
	 * @return Object
	 */
	@SuppressWarnings("unchecked")
	public Object getAdapter(Class adapter) {
		return null;
	}
	
	/**
	 * @return IFileInfo
	 */
	public IFileInfo getFileInfo() {
		return fileInfo;
	}

	/**
	 * @return Hashtable<String,ReportParameter>
	 */
	public Hashtable<String,ReportParameter> getParameters() {
		return params;
	}

}
