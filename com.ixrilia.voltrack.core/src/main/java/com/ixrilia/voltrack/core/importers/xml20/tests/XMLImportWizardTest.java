package com.ixrilia.voltrack.core.importers.xml20.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.export.xml20.BuildXmlDataObject;
import com.ixrilia.voltrack.core.importers.xml20.XMLImportWizard;
import com.ixrilia.voltrack.core.importers.xml20.XMLImportWizardPage;

import static org.junit.Assert.*;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;

import org.eclipse.core.runtime.Path;
import org.junit.Test;

/**
 * File > Import > XML: an exported file is read back into the database; a removed education row
 * returns with its GPA, a removed training row returns and a changed agency gets its exported name back.
 */
public class XMLImportWizardTest {

	@Test
	public void testFinishPutsTheExportedRowsBack() throws Exception {
		AgentCommander ac = AgentCommander.AgentCommander;
		// The id 900 rows are added before the export so the file holds them; the finally block
		// removes them whatever happens.
		ac.executeNonQuery("INSERT INTO VTEducation (id, personid, name, gpa) VALUES (?, ?, ?, ?)",
				new Object[] { 900, 1, "Import Test College", new BigDecimal("3.75") });
		ac.executeNonQuery("INSERT INTO VTTraining (id, personid, name) VALUES (?, ?, ?)", new Object[] { 900, 1, "Import Test Training" });
		try {
			String agency = (String) ac.executeQuery("SELECT name FROM VTOrganization WHERE id=1").get(2)[0];
			File file = File.createTempFile("import", ".xml");
			BuildXmlDataObject builder = new BuildXmlDataObject();
			builder.buildAll();
			builder.encode(new FileOutputStream(file));

			// Deleting and renaming after the export means the checks below pass only if the
			// import puts the file's rows back.
			ac.executeNonQuery("DELETE FROM VTEducation WHERE id=900");
			ac.executeNonQuery("DELETE FROM VTTraining WHERE id=900");
			ac.executeNonQuery("UPDATE VTOrganization SET name='Changed' WHERE id=1");

			XMLImportWizard wizard = new XMLImportWizard();
			wizard.init(null, null);
			wizard.addPages();
			((XMLImportWizardPage) wizard.getPages()[0]).setVolunteerFilePath(new Path(file.getAbsolutePath()));
			// the decoder must find the data object's class even where the thread's context class loader can't
			ClassLoader contextLoader = Thread.currentThread().getContextClassLoader();
			Thread.currentThread().setContextClassLoader(ClassLoader.getSystemClassLoader());
			try {
				assertTrue(wizard.performFinish());
			} finally {
				// Restored in finally so a failing import does not leave the system loader on the
				// thread for later tests.
				Thread.currentThread().setContextClassLoader(contextLoader);
			}

			// BigDecimal equality counts scale, so the GPA has to come back as 3.75, not 3.750.
			assertEquals(new BigDecimal("3.75"), ac.executeQuery("SELECT gpa FROM VTEducation WHERE id=900").get(2)[0]);
			assertEquals("Import Test Training", ac.executeQuery("SELECT name FROM VTTraining WHERE id=900").get(2)[0]);
			assertEquals(agency, ac.executeQuery("SELECT name FROM VTOrganization WHERE id=1").get(2)[0]);
			file.delete();
		} finally {
			ac.executeNonQuery("DELETE FROM VTEducation WHERE id=900");
			ac.executeNonQuery("DELETE FROM VTTraining WHERE id=900");
		}
	}
}
