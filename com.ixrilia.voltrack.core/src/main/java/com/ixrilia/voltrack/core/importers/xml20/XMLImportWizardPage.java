/*
 * Lets the user choose three files (volunteers, agencies and hours), each in a file field editor
 * whose modify listener turns the current text into an IPath and stores it in a field. The getters
 * hand those paths to the wizard, and XMLImportWizard.performFinish reads only the volunteer path.
 * Each path field stays null until its editor's text is first modified.
 */
package com.ixrilia.voltrack.core.importers.xml20;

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

public class XMLImportWizardPage extends  WizardPage
{
	// editors
	protected FileFieldEditor volunteersFileEditor;
	protected FileFieldEditor agenciesFileEditor;
	protected FileFieldEditor hoursFileEditor;
	
	// path to the files
	IPath volunteerFilePath = null;
	IPath agencyFilePath = null;
	IPath hoursFilePath = null;
	
	/**
	 * The page name also becomes the visible title.
	 */
	public XMLImportWizardPage(String pageName)
	{
		super(pageName);
		setTitle(pageName);
		setDescription("Import a file from the local file system into the workspace");
	}

	/*
	 * @see IDialogPage#createControl(Composite)
	 */
	public void createControl(Composite parent)
	{
		// The Browse dialog offers "*.tab" first, with "*.*" as the fallback so any file can still
		// be picked.
		String[] extensions = new String[] { "*.tab", "*.*" };

		Composite fileSelectionArea = new Composite(parent, SWT.NONE);
		GridData fileSelectionData = new GridData(GridData.FILL_HORIZONTAL);
		fileSelectionArea.setLayoutData(fileSelectionData);

		GridLayout fileSelectionLayout = new GridLayout();
		// Three columns match the label, text box and Browse button that each FileFieldEditor
		// places in one row, so each editor gets a row of its own.
		fileSelectionLayout.numColumns = 3;
		fileSelectionLayout.makeColumnsEqualWidth = false;
		fileSelectionLayout.marginWidth = 0;
		fileSelectionLayout.marginHeight = 0;
		fileSelectionArea.setLayout(fileSelectionLayout);
		
		// so we have file selection area that does volunteers 
		volunteersFileEditor = new FileFieldEditor("fileSelectVolunteer", "Volunteers Tab File: ", fileSelectionArea);
		// The listener fires on every change, whether typed or set by Browse, so the stored path
		// always mirrors the current text, including partial text while typing.
		volunteersFileEditor.getTextControl(fileSelectionArea).addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e)
			{
				IPath path = new Path(volunteersFileEditor.getStringValue());
				setVolunteerFilePath(path);
			}});
		
		// set the file extensions
		volunteersFileEditor.setFileExtensions(extensions);
		// Moving above null puts this area first among the parent's children.
		fileSelectionArea.moveAbove(null);
		
		// agencies
		agenciesFileEditor = new FileFieldEditor("fileSelectAgency", "Agency Tab File: ", fileSelectionArea);
		agenciesFileEditor.getTextControl(fileSelectionArea).addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e)
			{
				IPath path = new Path(agenciesFileEditor.getStringValue());
				setAgencyFilePath(path);
			}});
				
		// set the file extensions
		agenciesFileEditor.setFileExtensions(extensions);
		
		// The hours editor follows the same pattern as the two above, with its own field and
		// setter.
		hoursFileEditor = new FileFieldEditor("fileSelectHour", "Hours Tab File: ", fileSelectionArea);
		hoursFileEditor.getTextControl(fileSelectionArea).addModifyListener(new ModifyListener(){
			@Override
			public void modifyText(ModifyEvent e)
			{
				IPath path = new Path(hoursFileEditor.getStringValue());
				setHoursFilePath(path);
			}});
		
		// set the file extensions
		hoursFileEditor.setFileExtensions(extensions);
							
		// set the control
		setControl(parent);
	}

	/**
	 * Returns null if the volunteer field has never been edited.
	 */
	public IPath getVolunteerFilePath()
	{
		return volunteerFilePath;
	}
	
	public void setVolunteerFilePath(IPath path)
	{
		volunteerFilePath = path;
	}
	
	public IPath getAgencyFilePath()
	{
		return agencyFilePath;
	}
	
	public void setAgencyFilePath(IPath path)
	{
		agencyFilePath = path;
	}
	
	public IPath getHoursFilePath()
	{
		return hoursFilePath;
	}
	
	public void setHoursFilePath(IPath path)
	{
		hoursFilePath = path;
	}
}
