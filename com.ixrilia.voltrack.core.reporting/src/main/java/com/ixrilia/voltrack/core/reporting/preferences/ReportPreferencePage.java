package com.ixrilia.voltrack.core.reporting.preferences;

import com.ixrilia.voltrack.core.reporting.Activator;

import org.eclipse.jface.preference.FieldEditorPreferencePage;
import org.eclipse.jface.preference.FileFieldEditor;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchPreferencePage;

/**
 * This class represents a preference page that is contributed to the
 * Preferences dialog. By subclassing <samp>FieldEditorPreferencePage</samp>, we
 * can use the field support built into JFace that allows us to create a page
 * that is small and knows how to save, restore and apply itself.
 * <p>
 * This page is used to modify this plug-in's preferences.
 * <p>
 * The preference holds the location of the GhostScript executable, the PDF
 * print utility.
 * </p>
 */

public class ReportPreferencePage extends FieldEditorPreferencePage implements
		IWorkbenchPreferencePage {

	public ReportPreferencePage() {
		super(FieldEditorPreferencePage.GRID);
		// Binding to the plug-in's store makes the field editors save and load there, so the value
		// lives with the reporting plug-in.
		setPreferenceStore(Activator.getDefault().getPreferenceStore());
		setDescription("This allows the configuration of where to locate the "
				+ "PDF print utility (GhostScript).");
	}

	/**
	 * Creates the field editors. Field editors are abstractions of the notion
	 * of a preference editor in a page that knows how to save/restore itself.
	 */
	public void createFieldEditors() {
		// The editor saves the chosen file path under P_GS_FILE_EXEC; the ampersand marks G as the
		// mnemonic key.
		addField(new FileFieldEditor(PreferenceConstants.P_GS_FILE_EXEC,
				"&Ghost Script Executable:", getFieldEditorParent()));
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.IWorkbenchPreferencePage#init(org.eclipse.ui.IWorkbench)
	 */
	public void init(IWorkbench workbench) {
		// Nothing to do here
	}
}
