package com.ixrilia.voltrack.core.export.vt20;

import com.ixrilia.voltrack.core.AgentCommander;

import java.io.File;
import java.util.Hashtable;

import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;

public class ExportPage extends WizardPage implements Listener{

    IStatus errorStatus;
    ExportPageUI mainPanel;
    
    public ExportPage() {
        super("Export");
        setTitle("Export Vol-Track Data Wizard");
        setDescription("Export the Vol-Track data to one CSV file per table.");
        // Starts in an OK state with an empty message, so the status line shows nothing.
        errorStatus = new Status( Status.OK, "not_used", 0, "", null);
    }

    @Override
    public void dispose() {
        mainPanel.dispose();
        super.dispose();
    }
    
    public boolean performFinish(){
        boolean result = false;
        String error = mainPanel.validateData(true);
        
        if( error != null ){
            this.setPageComplete( false );
            setErrorMessage( error );
        }
        else{
            // quotes doubled so the path stays inside the SQL string literal
            String path = getDirectoryPath().replace("'", "''");
            
            //Export file name -> query for its table.
            Hashtable<String, String > queries = new Hashtable<String, String>();
            // Each key becomes the CSV file name, and each value is the query exported into that
            // file.
            queries.put("People", "select * from VTPerson");
            queries.put("Agencies", "select * from VTOrganization");
            queries.put("Hours", "select * from VTVolunteering");
            queries.put("Volunteers", "select * from VTVolunteer");
            queries.put("ContactPeople", "select * from VTOrganizationContactPerson");
            queries.put("Users", "select * from VTUser");
            
            // Hashtable gives no fixed order, so the files may be written in any sequence.
            for(String key: queries.keySet()){
                // Derby's export refuses to overwrite a file, so an earlier export's file goes first.
                new File(getDirectoryPath(), key + ".csv").delete();
                // Derby's export procedure writes the query result to the file; the three nulls
                // keep the default column delimiter, character delimiter and codepage.
                // A failed export (-1), e.g. in a folder that cannot be written, keeps the wizard open.
                if( AgentCommander.AgentCommander.executeNonQuery("CALL SYSCS_UTIL.SYSCS_EXPORT_QUERY ('" + queries.get(key) + "', '" + path + File.separator + key + ".csv" +  "', null, null, null)") < 0 ){
                    setErrorMessage( "Unable to write " + key + ".csv in the chosen directory." );
                    return false;
                }
            }
            result = true;
        }
        
        return result;
    }
    
    @Override
    public boolean canFlipToNextPage() {
        return false;
    }
    
    @Override
    public void createControl(Composite parent) {
        setPageComplete( false );
        mainPanel = new ExportPageUI( parent, SWT.NONE );
        
        mainPanel.textExportDirectory.addListener( SWT.KeyUp, this );
        mainPanel.buttonBrowse.addListener( SWT.MouseUp, this );
        
        setControl( mainPanel );
    }

    @Override
    public void handleEvent(Event event) {
        // The status is reset on every event so a stale error does not persist once the input
        // becomes valid.
        errorStatus = new Status( Status.OK, "not_used", 0, "", null);
        
        String error = mainPanel.validateData(false);
        
        if( error != null ){
            errorStatus = new Status( Status.ERROR, "not_used", 0, error, null);
        }
                
        applyToStatusLine(errorStatus);
        boolean buttonEnableState = false;
        
        // Only an OK status lets the wizard enable Finish.
        if (errorStatus.getSeverity() == IStatus.OK) {
            buttonEnableState = true;
        } else {
            buttonEnableState = false;
        }
        
        setPageComplete( buttonEnableState );
        getWizard().getContainer().updateButtons();
    }
    
    /**
     * Applies the status to the status line of a dialog page.
     */
    private void applyToStatusLine(IStatus status) {
        String message = status.getMessage();
        // An empty message becomes null so the page shows no message rather than a blank one.
        if (message.length() == 0) {
            message = null;
        }
        switch (status.getSeverity()) {
        case IStatus.OK:
            setErrorMessage(null);
            setMessage(message);
            break;
        case IStatus.WARNING:
            setErrorMessage(null);
            setMessage(message, WizardPage.WARNING);
            break;
        case IStatus.INFO:
            setErrorMessage(null);
            setMessage(message, WizardPage.INFORMATION);
            break;
        // Error and any other severity show as an error and clear the normal message.
        default:
            setErrorMessage(message);
            setMessage(null);
            break;

        }
    }
    
    /**
     * Gets the directory path to save the export to.
     * 
     * @return The string representing the directory path.
     */
    public String getDirectoryPath(){
        return mainPanel.textExportDirectory.getText();
    }

}
