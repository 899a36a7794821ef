/*
 * Opens the Volunteer Hours report in the report editor with its three parameters set. It then
 * checks what the embedded browser shows, the PDF saved from the report, the error page and error
 * dialog, and printing. Before each test a volunteer and three hours entries are added and the
 * editor is opened; after each test the editor closes without saving. Browser content and spool
 * files appear asynchronously, so the tests poll while dispatching UI events.
 */
package com.ixrilia.voltrack.core.reporting.editors.tests;

import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.reporting.Activator;
import com.ixrilia.voltrack.core.reporting.FileBasedReportSet;
import com.ixrilia.voltrack.core.reporting.collection.Reports;
import com.ixrilia.voltrack.core.reporting.data.Report;
import com.ixrilia.voltrack.core.reporting.data.ReportParameter;
import com.ixrilia.voltrack.core.reporting.editors.ReportEditorInput;
import com.ixrilia.voltrack.core.reporting.editors.ReportViewer;
import com.ixrilia.voltrack.core.reporting.preferences.PreferenceConstants;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;

import org.eclipse.core.filesystem.EFS;
import org.eclipse.core.runtime.Path;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * Opens the Volunteer Hours report the way ReportList does after the parameter dialog, on hours entered
 * through the core classes, then saves it as PDF and prints it with File > Print to the printer stand-in.
 */
public class ReportViewerTest
{
	/**
	 * The editor opened before each test and closed after it.
	 */
	private ReportViewer viewer;

	@Before
	public void openReport() throws Exception {
		// The returned id links the hours entries and the NameID parameter to this volunteer.
		int vid = Volunteers.createVolunteerSet().addVolunteer("", "Ada", "", "Report", "", new Address("", "", "", "", ""), "", "", "", "", "");
		VolunteeringData vd = VolunteeringData.createVolunteerDataSet();
		// GregorianCalendar months count from zero. So the first two entries fall on the first and
		// last day of the month that StartDate and EndDate span, and the third falls on the first
		// day of the next month, just outside the range.
		vd.addData(vid, 1, new GregorianCalendar(2024, 2, 1).getTimeInMillis(), 90, "Filing", "", false, -1);
		vd.addData(vid, 1, new GregorianCalendar(2024, 2, 31).getTimeInMillis(), 45, "Phones", "", false, -1);
		vd.addData(vid, 1, new GregorianCalendar(2024, 3, 1).getTimeInMillis(), 600, "Outside the range", "", false, -1);

		Report report = null;
		// Matched by exact file name. If no report matches, report stays null and the next line
		// throws.
		for (Report r : Reports.createReportSet().getReportData().values())
			if ("VolunteerHours.rptdesign".equals(r.getFileName()))
				report = r;
		// The report's own parameter objects are filled in; getData returns a set value before any
		// default.
		Hashtable<String, ReportParameter> params = report.getParameters();
		params.get("NameID").setData(vid);
		params.get("StartDate").setData(new GregorianCalendar(2024, 2, 1).getTime());
		params.get("EndDate").setData(new GregorianCalendar(2024, 2, 31).getTime());

		viewer = open(params);
	}

	private ReportViewer open(Hashtable<String, ReportParameter> params) throws Exception {
		// Here the design is looked up under the lower-case key, unlike the exact name matched in
		// openReport.
		return open(new ReportEditorInput(new FileBasedReportSet().getAllReportDesignFiles().get("volunteerhours.rptdesign"), params));
	}

	private ReportViewer open(ReportEditorInput input) throws Exception {
		IWorkbenchPage page = PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
		// The editor registry picks the default editor by file name, so any name ending in .report
		// gives the id of the report editor.
		String editorId = PlatformUI.getWorkbench().getEditorRegistry().getDefaultEditor("a.report").getId();
		return (ReportViewer) page.openEditor(input, editorId);
	}

	/** The viewer's HTML once it holds the given text, or after ten seconds. */
	private String browserText(ReportViewer v, String awaited) throws Exception {
		// The browser is a private field read by reflection, so renaming that field breaks this
		// helper.
		Field f = ReportViewer.class.getDeclaredField("browser");
		f.setAccessible(true);
		Browser browser = (Browser) f.get(v);
		String html = browser.getText();
		// Polls up to 100 times at 100 ms, dispatching pending events in between because the
		// browser loads on the UI thread. It returns the last text even if the awaited string
		// never appears, so the assertions can print it.
		for (int i = 0; i < 100 && !html.contains(awaited); i++) {
			while (Display.getCurrent().readAndDispatch()) {}
			Thread.sleep(100);
			html = browser.getText();
		}
		return html;
	}

	@After
	public void close() {
		// false closes the editor without a save prompt.
		viewer.getSite().getPage().closeEditor(viewer, false);
	}

	@Test
	public void testViewerShowsHoursInRangeAndTotal() throws Exception {
		String html = browserText(viewer, "Total");
		Assert.assertTrue(html, html.contains("Report, Ada"));
		Assert.assertTrue(html, html.contains("Filing") && html.contains("Phones"));
		Assert.assertFalse(html, html.contains("Outside the range"));
		// The in-range amounts 90 and 45 sum to 135, and 135 / 60 is the 2.25 expected; the 600
		// entry must not be counted.
		Assert.assertTrue(html, html.contains("2.25"));
	}

	@Test
	public void testSaveAsPDF() throws Exception {
		File pdf = File.createTempFile("report", ".pdf");
		viewer.saveReportAsPDF(pdf.getPath(), null);
		byte[] b = Files.readAllBytes(pdf.toPath());
		// A real report is expected to exceed 500 bytes, and every PDF starts with the %PDF
		// signature. The bytes are read as ISO-8859-1 so each byte maps to one char.
		Assert.assertTrue(b.length > 500);
		Assert.assertEquals("%PDF", new String(b, 0, 4, "ISO-8859-1"));
		pdf.delete();
	}

	@Test
	public void testMissingDesignShowsTheError() throws Exception {
		// A file store for a path that does not exist, with no parameters, makes the viewer show
		// its error page.
		ReportViewer missing = open(new ReportEditorInput(EFS.getLocalFileSystem().getStore(new Path("/missing.rptdesign")).fetchInfo(), null));
		String html = browserText(missing, "error");
		// Closed before asserting, so a failed assertion still leaves no extra editor open.
		missing.getSite().getPage().closeEditor(missing, false);
		Assert.assertTrue(html, html.contains("An error occurred loading the report."));
	}

	@Test
	public void testSaveToAMissingFolderShowsTheError() throws Exception {
		// The missing subfolder is never created, so writing the PDF fails.
		File pdf = new File(Files.createTempDirectory("report").toFile(), "missing/report.pdf");
		List<String> shown = new ArrayList<String>();
		// runs in the error dialog's event loop and closes it
		Display.getCurrent().asyncExec(() -> {
			// shown.add always returns true, so each shell titled Save Error is both recorded and
			// closed. The assertion expects exactly one.
			for (Shell s : Display.getCurrent().getShells())
				if ("Save Error".equals(s.getText()) && shown.add(s.getText()))
					s.close();
		});
		viewer.saveReportAsPDF(pdf.getPath(), null);
		// If no error dialog opened, the queued runnable finds nothing and shown prints as [].
		Assert.assertEquals("[Save Error]", shown.toString());
	}

	@Test
	public void testPrintReachesThePrinter() throws Exception {
		File spool = new File(System.getenv("VOLTRACK_SPOOL"));
		// Old spool files are removed so the count below sees only this print job. listFiles
		// returns null when the folder is missing.
		if (spool.listFiles() != null)
			for (File old : spool.listFiles())
				old.delete();
		// The print program path comes from the voltrack.printer system property.
		Activator.getDefault().getPreferenceStore().setValue(PreferenceConstants.P_GS_FILE_EXEC, System.getProperty("voltrack.printer"));
		// File > Print goes to the viewer in front, not to the last one opened (closed here)
		ReportViewer other = open(((ReportEditorInput) viewer.getEditorInput()).getParameters());
		viewer.getSite().getPage().closeEditor(other, false);
		viewer.getSite().getPage().activate(viewer);
		viewer.getEditorSite().getActionBars().getGlobalActionHandler("print").run();
		// Waits up to about ten seconds for at least two entries in the spool folder, then expects
		// exactly one of them to be a PDF.
		for (int i = 0; i < 100 && (spool.list() == null || spool.list().length < 2); i++) {
			while (Display.getCurrent().readAndDispatch()) {}
			Thread.sleep(100);
		}
		File[] jobs = spool.listFiles((d, n) -> n.endsWith(".pdf"));
		Assert.assertEquals(1, jobs.length);
		Assert.assertEquals("%PDF", new String(Files.readAllBytes(jobs[0].toPath()), 0, 4, "ISO-8859-1"));
	}
}
