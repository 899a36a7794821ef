/*
 * Runs the Vol-Track XML export from the workbench: init creates the single page, addPages adds
 * it, and performFinish builds every table's rows and encodes them to the file the page names.
 */
package com.ixrilia.voltrack.core.export.xml20;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public class XMLExportWizard extends Wizard implements IExportWizard{
	XMLExportWizardPage mainPage = null;
	
	@Override
	public boolean performFinish() {
		
		// the path stays null until the file field is edited
		if (mainPage.getFilePath() == null) {
			mainPage.setErrorMessage("Choose the file to export to.");
			return false;
		}
		//Get data to save
		BuildXmlDataObject buildXml = new BuildXmlDataObject();
		buildXml.buildAll();
		// FileNotFoundException comes from opening the stream. Returning false keeps the wizard
		// open with the error shown, so another path can be chosen.
		try {
			buildXml.encode(new FileOutputStream(mainPage.getFilePath().toFile()));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			mainPage.setErrorMessage("Error writing file.  Check the file path is valid and the location has write permissions.");
			return false;
		}
		return true;
	}

	@Override
	public void init(IWorkbench workbench, IStructuredSelection selection) {
		this.setWindowTitle("XML Export Wizard");
		this.setNeedsProgressMonitor(true);
		mainPage = new XMLExportWizardPage("XML Export");
	}
	
	/**
	 * init must already have run, or mainPage is still null here.
	 */
	public void addPages(){
		super.addPages();
		this.addPage(mainPage);
	}

}
