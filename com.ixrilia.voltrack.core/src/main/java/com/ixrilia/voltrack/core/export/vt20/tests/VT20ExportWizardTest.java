package com.ixrilia.voltrack.core.export.vt20.tests;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.export.vt20.VT20ExportWizard;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/**
 * File > Export > CSV (VT20): finishing the wizard with a folder on its page writes one CSV per
 * table into that folder, and again over an earlier export; a folder that cannot be written
 * keeps the wizard open.
 */
public class VT20ExportWizardTest {

	/**
	 * Needs a database with an organization named Test Agency, and a Linux /proc for the last
	 * check.
	 */
	@Test
	public void testFinishWritesOneFilePerTable() throws Exception {
		AgentCommander.AgentCommander.getClass(); // the agent makes the Display
		File dir = Files.createTempDirectory("vt20").toFile();
		Shell shell = new Shell(Display.getDefault());
		try {
			VT20ExportWizard wizard = new VT20ExportWizard();
			wizard.addPages();
			wizard.getPages()[0].createControl(shell);
			// The page's only Text is the directory field, so setting every Text child sets the
			// path.
			for (Control c : ((Composite) wizard.getPages()[0].getControl()).getChildren())
				if (c instanceof Text)
					((Text) c).setText(dir.getAbsolutePath());

			assertTrue(wizard.performFinish());

			// One file for each of the six queries in ExportPage, and nothing else, since the temp
			// folder starts empty.
			assertEquals(6, dir.list().length);
			assertTrue(new String(Files.readAllBytes(new File(dir, "Agencies.csv").toPath())).contains("Test Agency"));

			// a second export into the same folder replaces the files
			AgentCommander.AgentCommander.executeNonQuery("UPDATE VTOrganization SET name=? WHERE name=?", new Object[] { "Renamed Agency", "Test Agency" });
			assertTrue(wizard.performFinish());
			assertTrue(new String(Files.readAllBytes(new File(dir, "Agencies.csv").toPath())).contains("Renamed Agency"));

			// a folder that cannot be written keeps the wizard open with its error
			for (Control c : ((Composite) wizard.getPages()[0].getControl()).getChildren())
				if (c instanceof Text)
					((Text) c).setText("/proc");
			assertFalse(wizard.performFinish());
			assertNotNull(wizard.getPages()[0].getErrorMessage());
		} finally {
			// Puts the old name back so later runs find Test Agency again.
			AgentCommander.AgentCommander.executeNonQuery("UPDATE VTOrganization SET name=? WHERE name=?", new Object[] { "Test Agency", "Renamed Agency" });
			shell.dispose();
			for (File f : dir.listFiles())
				f.delete();
			dir.delete();
		}
	}
}
