/*
 * Export wizard with a single ExportPage. Finishing hands the whole job to that page, and the
 * page's result decides whether the wizard closes.
 */
package com.ixrilia.voltrack.core.export.vt20;

import com.ixrilia.voltrack.core.Activator;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.IExportWizard;
import org.eclipse.ui.IWorkbench;

public class VT20ExportWizard extends Wizard implements IExportWizard {

    private ExportPage page = null;
    
    public VT20ExportWizard() {
        setWindowTitle("Vol-Track 2.0 Export Wizard");
        setDefaultPageImageDescriptor(Activator.getImageDescriptor("icons/wizban/exportdir_wiz.png"));
    }

    @Override
    public void init(IWorkbench workbench, IStructuredSelection selection) {
        
    }

    @Override
    public boolean performFinish() {
        // ExportPage returns false after setting an error message when validation or any table
        // export fails, which keeps the wizard open with that message visible.
        return page.performFinish();
    }
    
    @Override
    public void addPages() {
        page = new ExportPage();
        addPage(page);
    }

}
