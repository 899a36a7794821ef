package com.ixrilia.voltrack.core.importers.xml20;

import com.ixrilia.voltrack.core.Activator;
import com.ixrilia.voltrack.core.export.xml20.BuildXmlDataObject;
import com.ixrilia.voltrack.core.export.xml20.XMLDataObject;

import java.io.FileInputStream;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IImportWizard;
import org.eclipse.ui.IWorkbench;

/**
 * Import wizard with a single page; only the volunteer file path from that page is read when
 * finishing.
 */
public class XMLImportWizard extends Wizard implements IImportWizard
{
	// our page
	XMLImportWizardPage mainPage;
	
	public XMLImportWizard()
	{
		super();
	}
		
	/**
	 * Decodes the volunteer file chosen on the page and writes its data into the database,
	 * replacing rows whose key already exists. A load or parse failure is logged to the plug-in
	 * log rather than thrown. Returns true (closing the wizard) when all the data went in.
	 */
	public boolean performFinish()
	{
		BuildXmlDataObject builder = new BuildXmlDataObject();
		XMLDataObject data = null;
		
		try
		{
			// load and parse the selected file
			builder.decode(new FileInputStream(mainPage.getVolunteerFilePath().toFile()));
			data = builder.getDataObject();
		}
		catch(Exception e)
		{
			Activator.getDefault().getLog().log(
					new Status(IStatus.ERROR, "com.ixrilia.voltrack.core", "Failed to load and parse file.", e));
		}
		
		return data != null && data.importAllData(XMLDataObject.OVERWRITE);
	}

	// called by Eclipse to initialize the wizard
	public void init(IWorkbench workbench, IStructuredSelection selection)
	{	
		setWindowTitle("Vol-Track 2.0 XML Data Import Wizard");
		setNeedsProgressMonitor(true);
		// The page is created here, so init must run before addPages or a null page would be
		// added.
		mainPage = new XMLImportWizardPage("XML Data Import");
	}
	
	/** Call to add pages to Wizard */
	@Override
	public void addPages()
	{
		super.addPages();
		
		addPage(mainPage);
	}
}
