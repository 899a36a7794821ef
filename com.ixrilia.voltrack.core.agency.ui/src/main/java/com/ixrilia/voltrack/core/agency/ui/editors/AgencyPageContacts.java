/*
 * Shows the contact people of the agency being edited as a single-selection table beside a details
 * area. The table's input is the contact list held in the AgencyEditor model. Selecting a row lets
 * the managed form show the details page, and each change that page reports refreshes the row and
 * stores the list back into the model.
 */
package com.ixrilia.voltrack.core.agency.ui.editors;

import com.ixrilia.voltrack.core.data.ContactPerson;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.forms.DetailsPart;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.MasterDetailsBlock;
import org.eclipse.ui.forms.SectionPart;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Section;

/**
 * Master/details page of the agency's contact people: the master list hands the selected contact
 * to an AgencyPageDetailContactEditor, whose edits go back into the editor model.
 */
public class AgencyPageContacts extends FormPage implements ChangeListener {

	private ContactsBlock block = new ContactsBlock();
	/**
	 * Set only when the master part is built, so stateChanged relies on the form content having
	 * been created first.
	 */
	private TableViewer viewer = null;

	public AgencyPageContacts(FormEditor editor) {
		super(editor, "AgencyPageContacts", "Contact People");
	}

	protected void createFormContent(IManagedForm managedForm) {
		managedForm.getForm().setText("Contact People");
		// The block builds both the master part below and the details part with its registered
		// pages.
		block.createContent(managedForm);
	}

	/**
	 * The details page changed the contact in place; storing the list again marks the editor
	 * dirty so save writes it.
	 */
	public void stateChanged(ChangeEvent e) {
		// Null property names make the viewer redo the whole label of the changed contact, for
		// example "Contact, Carla" after a first-name edit.
		viewer.update(e.getSource(), null);
		AgencyEditor editor = (AgencyEditor) getEditor();
		editor.getModel().add(AgencyEditor.CONTACTS_LIST_KEY, editor.getModel().get(AgencyEditor.CONTACTS_LIST_KEY), true);
	}

	class ContactsBlock extends MasterDetailsBlock {

		protected void createMasterPart(final IManagedForm managedForm, Composite parent) {
			FormToolkit toolkit = managedForm.getToolkit();
			Section section = toolkit.createSection(parent, Section.DESCRIPTION | Section.TITLE_BAR);
			section.setText("Contact People");
			section.setDescription("Select a contact person to edit.");
			Composite client = toolkit.createComposite(section);
			client.setLayout(new GridLayout());
			Table table = toolkit.createTable(client, SWT.SINGLE | SWT.FULL_SELECTION);
			table.setLayoutData(new GridData(GridData.FILL_BOTH));
			section.setClient(client);

			final SectionPart part = new SectionPart(section);
			managedForm.addPart(part);
			viewer = new TableViewer(table);
			// The selection goes to the managed form, which shows the details page registered
			// for its class.
			viewer.addSelectionChangedListener(e -> managedForm.fireSelectionChanged(part, e.getSelection()));
			viewer.setContentProvider(new ArrayContentProvider());
			viewer.setLabelProvider(new LabelProvider() {
				public String getText(Object element) {
					// Labels read last name, comma, first name: Contact and Carla give "Contact,
					// Carla".
					return ((ContactPerson) element).getLastname() + ", " + ((ContactPerson) element).getFirstname();
				}
			});
			// The input is the model's own list, so edits in the details page change the same
			// objects that save later writes.
			viewer.setInput(((AgencyEditor) getEditor()).getModel().get(AgencyEditor.CONTACTS_LIST_KEY));
		}

		protected void registerPages(DetailsPart detailsPart) {
			AgencyPageDetailContactEditor details = new AgencyPageDetailContactEditor();
			// The page subscribes itself, which is what routes details edits to stateChanged.
			details.listeners.add(AgencyPageContacts.this);
			// Because the page is keyed by class, it shows whenever the selected object is a
			// ContactPerson.
			detailsPart.registerPage(ContactPerson.class, details);
		}

		protected void createToolBarActions(IManagedForm managedForm) {
		}
	}
}
