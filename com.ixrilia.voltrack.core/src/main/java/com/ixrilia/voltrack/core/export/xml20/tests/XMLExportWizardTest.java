package com.ixrilia.voltrack.core.export.xml20.tests;

import com.ixrilia.voltrack.core.export.xml20.BuildXmlDataObject;
import com.ixrilia.voltrack.core.export.xml20.XMLExportWizard;
import com.ixrilia.voltrack.core.export.xml20.XMLExportWizardPage;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileInputStream;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

/**
 * File > Export > XML: finishing the wizard writes the file the page names, and the file decodes to
 * the database's rows (the test agency among the organizations).
 */
public class XMLExportWizardTest {

	@Test
	public void testFinishWritesTheData() throws Exception {
		File file = File.createTempFile("export", ".xml");
		XMLExportWizard wizard = new XMLExportWizard();
		// init creates the page, so it has to come before addPages; a null workbench and selection
		// are enough here.
		wizard.init(null, null);
		wizard.addPages();
		((XMLExportWizardPage) wizard.getPages()[0]).setFilePath(new Path(file.getAbsolutePath()));

		assertTrue(wizard.performFinish());

		BuildXmlDataObject decoded = new BuildXmlDataObject();
		decoded.decode(new FileInputStream(file));
		boolean found = false;
		// Column 1 of each organization row is compared with the name; any one matching row
		// passes.
		for (Object[] row : decoded.getDataObject().getOrganization())
			found |= "Test Agency".equals(row[1]);
		assertTrue(found);
		file.delete();
	}

	@Test
	public void testFinishWithoutFileIsRefused() {
		XMLExportWizard wizard = new XMLExportWizard();
		wizard.init(null, null);
		wizard.addPages();

		// the file field was never edited
		assertFalse(wizard.performFinish());
	}
}
