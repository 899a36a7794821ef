/*
 * Shows a BIRT report design, named by a ReportEditorInput, as HTML in an embedded browser, and
 * reuses the same run-and-render task to write PDF output for saving or printing. init builds the
 * design path from the report folder and the input's file name. createPartControl then opens the
 * design, pushes the input's parameters through a parameter-definition task, renders into an
 * in-memory buffer and registers the print action. printPDFReport and saveReportAsPDF rerun the
 * stored task with PDF options, so they return at once until the preview has created it; dispose
 * closes it.
 */
package com.ixrilia.voltrack.core.reporting.editors;

import com.ixrilia.voltrack.core.reporting.Activator;
import com.ixrilia.voltrack.core.reporting.actions.PrintReportAction;
import com.ixrilia.voltrack.core.reporting.data.ReportParameter;
import com.ixrilia.voltrack.core.reporting.preferences.PreferenceConstants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.eclipse.birt.report.engine.api.EngineException;
import org.eclipse.birt.report.engine.api.HTMLRenderOption;
import org.eclipse.birt.report.engine.api.IGetParameterDefinitionTask;
import org.eclipse.birt.report.engine.api.IParameterDefn;
import org.eclipse.birt.report.engine.api.IRenderOption;
import org.eclipse.birt.report.engine.api.IReportRunnable;
import org.eclipse.birt.report.engine.api.IRunAndRenderTask;
import org.eclipse.birt.report.engine.api.PDFRenderOption;
import org.eclipse.birt.report.engine.api.RenderOption;
import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.part.EditorPart;

public class ReportViewer 
extends EditorPart 
{
	private Browser browser;
	/**
	 * Stays empty when the input is not a ReportEditorInput, the file does not exist or the folder
	 * URI fails to parse; previewReport is then called with an empty path.
	 */
	private String report = "";
	
	/**
	 * Shared by the preview, the PDF save and the print paths; it is set as soon as the design
	 * opens, even if parameter validation later fails.
	 */
	IRunAndRenderTask task = null;
	
    public void init(IEditorSite site, IEditorInput input) throws PartInitException {
        setSite(site);
        setInput(input);
        
        // Retrieve the file info
        if (input instanceof ReportEditorInput) {
        	IFileInfo fileInfo = ((ReportEditorInput)input).getFileInfo();
        	
            // Retrieve selected file
            if (fileInfo.exists() == true) {
                try {
                	// Only the path part of the folder URI is kept and joined with '/' to the file
                	// name, e.g. a folder of "file:/C:/reports" and file "a.rptdesign" give
                	// "/C:/reports/a.rptdesign".
                	URI uri = new URI(Activator.getPathToReportFolder());
                	report = uri.getPath() + "/" + fileInfo.getName();
                }
                catch (Exception e) {
                	e.printStackTrace();
                }
            }
        }
    }
    
    @Override
    public void dispose()
    {
    	// The task exists only if previewReport got past createRunAndRenderTask.
    	if (this.task != null)
    		task.close();
    	
    	super.dispose();
    }
    
	@Override
	public void createPartControl(Composite parent) {

		// Create layout
        parent.setLayout(new GridLayout());
        
        //Setup Browser
        this.browser = new Browser(parent, SWT.NONE);

        //Place browser in parent layout
        GridData gd = new GridData(GridData.FILL_BOTH | GridData.FILL_VERTICAL | GridData.GRAB_VERTICAL | GridData.GRAB_HORIZONTAL);
        browser.setLayoutData(gd);
        
        // If previewReport throws, the message appears in the browser and no print handler is
        // registered; a failed validation returns normally, so printing is still registered then.
        try 
        {
        	//call a preview method to generate html output stream
            previewReport(this.report);
            
            // Setup print action
            this.getEditorSite().getActionBars().setGlobalActionHandler("print", new PrintReportAction(this));
            
        } 
        catch (EngineException e) 
        {
            browser.setText("An error occurred loading the report.");
        	e.printStackTrace();
        }		
	}
	
	/**
	 * Place parameters into the report
	 * @param paramTask
	 */
	@SuppressWarnings("unchecked")
	private void loadParameters(IGetParameterDefinitionTask paramTask) {
		// Each entry of the input's table is applied by its label as the parameter name, whether
		// or not the design declares a parameter by that name.
		Collection<IParameterDefn> params = paramTask.getParameterDefns(false);
		// The editor input must be a ReportEditorInput; any other type makes this cast throw.
		Hashtable<String, ReportParameter> paramSetDB = ((ReportEditorInput)getEditorInput()).getParameters();
		
		// Are there any params?
		if ((params == null || params.size() <= 0) ||
			(paramSetDB == null)) return;
		
		// Loop through params and set
		for (ReportParameter rp : paramSetDB.values())
			paramTask.setParameterValue(rp.getLabel(), rp.getData());
	}

    private void previewReport(String report) throws EngineException {
        // design handle contains static metadata of a report, such as parameter
        // definition, data source and output pages.

        IReportRunnable design = null;
        try {
            design = Activator.getReportEngine().openReportDesign(report);
            // create task to run the report
            task = Activator.getReportEngine().createRunAndRenderTask(design);
            
            // Setup the parameter object for this report
            IGetParameterDefinitionTask paramTask  = 
            	Activator.getReportEngine().createGetParameterDefinitionTask(design);
            
            // Load the parameters into the report
            loadParameters(paramTask);
            // loadParameters must run first: the values gathered on the definition task are copied
            // into the run task here.
            task.setParameterValues(paramTask.getParameterValues());
            
            // Make sure the parameters are valid
            boolean parametersAreGood = task.validateParameters();
            // Invalid parameters leave an error message in the browser and nothing is rendered,
            // but the task is kept.
            if (parametersAreGood == false) 
            {
                browser.setText("Error retrieving parameters for the report.");
            	return;
            }

            // Setup the rendering context
            RenderOption renderContext = new RenderOption();
            HashMap<String,RenderOption> contextMap = new HashMap<String,RenderOption>();
            contextMap.put("HTML_RENDER_CONTEXT", renderContext);
            // Replaces the task's app context; the PDF paths later replace it again with their own
            // single-entry map.
            task.setAppContext(contextMap);

            IRenderOption options = new HTMLRenderOption();
            // HTML is buffered in memory and decoded as UTF-8 before being handed to the browser.
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            options.setOutputStream(bos);
            options.setOutputFormat("html");
            task.setRenderOption(options);
            
            // Perform task
            task.run();

            // Update the browser control to reflect changes above
            browser.setText(bos.toString("UTF-8"));
                                   
        } catch (Exception e) {
        	// createPartControl shows the error in the browser.
        	throw new EngineException("Failed to open or run the report design " + report, e);
        }
    } 
    
    /**
     * Prints the report to the specified printer
     * @throws EngineException 
     */
    public void printPDFReport() throws EngineException 
    {
    	// Nothing can be printed before the preview has created the task.
    	if (this.task == null) return;
    	
    	IPreferenceStore store = Activator.getDefault().getPreferenceStore();
    	// The executable path comes from the reporting preference store; an empty value shows an
    	// error dialog and stops.
    	String filePath = store.getString(PreferenceConstants.P_GS_FILE_EXEC);
    	if (filePath == null || filePath.length() < 1) 
    	{
    		MessageDialog.openError(Display.getDefault().getActiveShell(), 
    				"Print Error",  "The path is not set to the location of GhostScript.  " +
    				"Please set the value using the 'Preference : Reports' option.");
    		return;
    	}
    	
    	try
    	{
            // Setup the rendering context
            RenderOption renderContext = new RenderOption();
            HashMap<String,RenderOption> contextMap = new HashMap<String,RenderOption>();
            contextMap.put("PDF_RENDER_CONTEXT", renderContext);
            task.setAppContext(contextMap);

            IRenderOption options = new PDFRenderOption();
            // A relative name, so the file is resolved against the process working directory and
            // truncated on each print.
            File f = new File("vtTempPrintFile.pdf");            
            FileOutputStream fos = new FileOutputStream(f);
            options.setOutputStream(fos);
            options.setOutputFormat("pdf");
            task.setRenderOption(options);
            
            
            // Perform task; the stream is closed even when the run throws
            try {
                task.run();
            } finally {
                // Closing in finally releases the file even when the run throws, before the
                // external process reads it.
                fos.close();
            }
            
        	// Create the process
        	List<String> command = new Vector<String>();
        	// Each list element is passed to the process as its own argument: the configured
        	// executable, its options, and the quoted absolute path of the temporary PDF.
        	command.add(filePath);
        	command.add("-dNOSAFER");
        	command.add("-dNOPAUSE");
        	command.add("-dBATCH");
        	command.add("-sDEVICE=mswinpr2");
        	command.add("-sOutputFile=\"\\spool\"");
        	command.add("\"" + f.getAbsolutePath() + "\"");
        	ProcessBuilder pb = new ProcessBuilder(command);
        	// The process is started but not waited for; printing continues in the background.
        	pb.start();
        	
        	// Delete the file when exiting
        	f.deleteOnExit();
    	}
		catch (FileNotFoundException e)
		{
			// FileNotFoundException is a subtype of IOException, so its catch must come first;
			// both only print the stack trace.
			e.printStackTrace();
		}
		catch (IOException e)
    	{
    		e.printStackTrace();
    	}
    }    
    
    /**
     * Renders the same task to the chosen file as PDF; an IOException shows an error dialog, while
     * an EngineException from the run propagates to the caller.
     */
    public void saveReportAsPDF(String fileName, IProgressMonitor pm) throws EngineException 
    {
    	if (this.task == null) return;

    	try
    	{
            // Setup the rendering context
            RenderOption renderContext = new RenderOption();
            HashMap<String,RenderOption> contextMap = new HashMap<String,RenderOption>();
            contextMap.put("PDF_RENDER_CONTEXT", renderContext);
            task.setAppContext(contextMap);

            // Each save builds fresh PDF options, so the task's HTML render option from the
            // preview is replaced.
            IRenderOption options = new PDFRenderOption();
            FileOutputStream fos = new FileOutputStream(fileName);
            options.setOutputStream(fos);
            options.setOutputFormat("pdf");
            task.setRenderOption(options);

            // Perform task; the stream is closed even when the run throws
            try {
                task.run();
            } finally {
                fos.close();
            }
    	}
    	catch (IOException e)
    	{
    		e.printStackTrace();
    		MessageDialog.openError(Display.getDefault().getActiveShell(), 
    				"Save Error", "The report could not be saved to " + fileName + ".");
    	}
    }    
    
	@Override
	public void doSave(IProgressMonitor monitor) {
		
	}

	@Override
	public void doSaveAs() {
    	// The wrapper asks before overwriting an existing file and reopens the chooser if the user
    	// declines.
    	SafeSaveDialog saveDialog = new SafeSaveDialog(getEditorSite().getShell());
    	saveDialog.setFilterExtensions(new String[] { "*.pdf"});
    	saveDialog.setFilterNames(new String[] { "PDF (*.pdf)"});
    	String fileName = saveDialog.open();
    	
        try 
        {
        	// A cancelled dialog returns null, so nothing is saved.
        	if (fileName != null && fileName.length() > 0) 
        	{
	      	  	// Perform save
	            saveReportAsPDF(fileName, null);
        	}
        }
        catch (EngineException e)
        {
        	// Engine failures during save are only printed; no dialog is shown for them.
        	e.printStackTrace();
        }			
	}
	
	public boolean isSaveAsAllowed() {
		return true;
	}
	
	@Override
	public boolean isDirty() {
		// The viewer never reports unsaved changes, so only Save As is offered as a way to write
		// output.
		return false;
	}

	@Override
	public void setFocus() {
		browser.setFocus();
	}	
	
	/**
	 * Wraps an SWT save-mode FileDialog and adds an overwrite confirmation; the filter and
	 * file-name setters pass straight through to it.
	 */
	class SafeSaveDialog
	{
	  private FileDialog dlg;

	  public SafeSaveDialog(Shell shell)
	  {
	    dlg = new FileDialog(shell, SWT.SAVE);
	  }

	  public String open()
	  {
	    String fileName = null;
	    boolean done = false;

	    // Repeats until the user cancels, picks a file that does not exist, or confirms replacing
	    // one; e.g. choosing an existing a.pdf and answering No reopens the dialog, then a new
	    // b.pdf returns b.pdf.
	    while(!done)
	    {
	      fileName = dlg.open();
	      if(fileName == null)
	      {
	        // User has cancelled, so quit and return
	        done = true;
	      }
	      else
	      {
	        // User has selected a file; see if it already exists
	        File file = new File(fileName);
	        if(file.exists())
	        {
	          // The file already exists; asks for confirmation
	          MessageBox mb = new MessageBox(dlg.getParent(), SWT.ICON_WARNING | SWT.YES | SWT.NO);

	          mb.setMessage(fileName + " already exists. Do you want to replace it?");

	          // If they click Yes, we're done and we drop out. If
	          // they click No, we redisplay the File Dialog
	          done = mb.open() == SWT.YES;
	        }
	        else
	        {
	          // File does not exist, so drop out
	          done = true;
	        }
	      }
	    }
	    return fileName;
	  }

	  public void setFileName(String name)
	  {
	    dlg.setFileName(name);
	  }

	  public void setFilterExtensions(String[] extensions)
	  {
	    dlg.setFilterExtensions(extensions);
	  }

	  public void setFilterNames(String[] names)
	  {
	    dlg.setFilterNames(names);
	  }
	}	
}
