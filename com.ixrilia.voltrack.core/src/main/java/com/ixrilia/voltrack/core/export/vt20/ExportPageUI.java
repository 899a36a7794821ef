package com.ixrilia.voltrack.core.export.vt20;

import java.io.File;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * The UI for the export data wizard page.
 */
public class ExportPageUI extends Composite {

    private Label labelExportDirectory = null;
    
    /**
     *  Textbox used to enter or view the directory path to save export files to.
     */
    protected Text textExportDirectory = null;
    
    /**
     *  The button used to browse for a directory.
     */
    protected Button buttonBrowse = null;
    
    /**
     * Constructs the export data page user interface.
     * 
     * @param parent The parent.
     * @param style The style.
     */
    public ExportPageUI(Composite parent, int style) {
        super(parent, style);
        initialize( parent );
    }

    /**
     * Initializes this composite.
     */
    private void initialize( final Composite parent ) {
        GridData gridDataTextExportDirectory = new GridData();
        gridDataTextExportDirectory.grabExcessHorizontalSpace = true;
        gridDataTextExportDirectory.verticalAlignment = GridData.CENTER;
        gridDataTextExportDirectory.horizontalAlignment = GridData.FILL;
        GridData gridDataLabelExportDirectory = new GridData();
        gridDataLabelExportDirectory.horizontalAlignment = GridData.END;
        gridDataLabelExportDirectory.verticalAlignment = GridData.CENTER;
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        // Three columns hold, in order, the label, the text field and the Browse button; only the
        // text field grabs extra width.
        labelExportDirectory = new Label(this, SWT.NONE);
        labelExportDirectory.setText("Save Location:");
        labelExportDirectory.setLayoutData(gridDataLabelExportDirectory);
        textExportDirectory = new Text(this, SWT.BORDER);
        textExportDirectory.setLayoutData(gridDataTextExportDirectory);
        setLayout(gridLayout);
        buttonBrowse = new Button(this, SWT.NONE);
        buttonBrowse.setText("Browse...");
        // The text field is changed only when a directory is chosen; a cancelled dialog returns
        // null and leaves it as it was.
        buttonBrowse.addMouseListener(new org.eclipse.swt.events.MouseListener() {
            public void mouseUp(org.eclipse.swt.events.MouseEvent e) {
                
               //spawn directory dialog
               DirectoryDialog directoryChooser = new DirectoryDialog( parent.getShell() );
    
               //get the path
               String path = directoryChooser.open();
    
               //show the path in the text box
               if( path != null )
                  textExportDirectory.setText( path );
            }
            public void mouseDown(org.eclipse.swt.events.MouseEvent e) {
            }
            public void mouseDoubleClick(org.eclipse.swt.events.MouseEvent e) {
            }
        });
        this.setSize(new org.eclipse.swt.graphics.Point(470,69));
    }

    /**
     * This method validates the data entered.
     * 
     * @param showCreate True to allow the create dialog to appear.  False to not allow.
     * 
     * @return Error message if validation failed, null if it passed.
     */
    public String validateData(boolean showCreate){
        String result = null;
        
        // The empty check runs before the File checks below, and those checks can still replace
        // this message.
        if( textExportDirectory.getText().length() < 1 )
            result = "Please enter a directory to save the export data to.";
        
        File f = new File( textExportDirectory.getText() );
        
        // An existing path that is a file is an error.
        if( f.exists() && f.isDirectory() == false )
            result = "The path specified, is pointing to a file instead of a directory.";
        else{
            if( f.exists() == false ){
                // Creation is offered only at finish time. Keystroke validation passes a missing
                // directory without asking.
                if( showCreate ){
                    if( MessageDialog.openQuestion(getShell(), "Directory does not exist.",
                            "The directory does not exists.  Do you want to create it?" ) )
                        f.mkdir();
                    
                    // The path is checked again because the user may decline, or mkdir may fail.
                    if( f.exists() != true )
                        result = "The directory does not exist.";
                }
            }
            else{
                result = null;
            }
        }
        
        return result;
    }
}
