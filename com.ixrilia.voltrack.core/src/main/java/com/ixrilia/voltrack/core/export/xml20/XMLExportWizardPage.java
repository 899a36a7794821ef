/*
 * Shows one file field with a Browse button and keeps the chosen export path for the wizard. Every
 * change to the field's text, whether typed or set by Browse, replaces xmlFilePath through the
 * modify listener. getFilePath therefore follows the text once any edit has happened, and returns
 * null before that.
 */
package com.ixrilia.voltrack.core.export.xml20;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;

public class XMLExportWizardPage extends WizardPage {
	protected FileFieldEditor xmlFileEditor;
	IPath xmlFilePath = null;
	
	
	public XMLExportWizardPage(String pageName) {
		super(pageName);
		this.setTitle(pageName);
		this.setDescription("Export all data stored within Vol-Track to an XML formatted file.");
	}

	@Override
	public void createControl(Composite parent) {
		final String [] extensions = new String [] {"*.xml","*.*"};
		
		Composite fileSelectionArea = new Composite(parent, SWT.NONE);
		GridData fileSelectionData = new GridData(GridData.FILL_HORIZONTAL);
		fileSelectionArea.setLayoutData(fileSelectionData);
		GridLayout fileSelectionLayout = new GridLayout();
		// Three columns are needed because FileFieldEditor lays out a label, a text box and a
		// Browse button side by side in its parent's grid.
		fileSelectionLayout.numColumns = 3;
		fileSelectionLayout.makeColumnsEqualWidth = false;
		fileSelectionLayout.marginWidth = 0;
		fileSelectionLayout.marginHeight = 0;
		fileSelectionArea.setLayout(fileSelectionLayout);
		
		xmlFileEditor = new FileFieldEditor("fileSelectVolunteer", "File: ", fileSelectionArea);
		xmlFileEditor.getTextControl(fileSelectionArea).addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent e) {
				IPath filePath = new Path(xmlFileEditor.getStringValue());
				setFilePath(filePath);
			}
		});
		// The Browse dialog offers these filters, with *.xml first.
		xmlFileEditor.setFileExtensions(extensions);
		
		// moveAbove(null) puts the area first among the parent's children.
		fileSelectionArea.moveAbove(null);
		this.setControl(parent);
	}
	
	public IPath getFilePath(){
		return xmlFilePath;
	}
	
	public void setFilePath(IPath value){
		xmlFilePath = value;
	}

}
