package com.ixrilia.voltrack.core.agency.ui.editors;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.ContactPeople;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.ContactPerson;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.utilities.GenericDataModel;
import com.ixrilia.voltrack.core.utilities.IModelListener;
import com.ixrilia.voltrack.core.utilities.ModelChangeState;
import com.ixrilia.voltrack.core.volunteering.ui.table.HoursTablePage;
import com.ixrilia.voltrack.core.volunteering.ui.table.HoursTableType;
import com.ixrilia.voltrack.core.volunteering.ui.table.IHoursTableChangedListener;

import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IEditorPart;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.widgets.FormToolkit;

/**
 * Edits one agency on three pages: agency data, contact people and hours. Any model change or
 * added or removed hours item marks the editor dirty.
 */
public class AgencyEditor extends FormEditor implements IModelListener, IHoursTableChangedListener {
	
	public static final String AGENCY_KEY = "AgencyEditor_Agency";
	public static final String CONTACTS_LIST_KEY = "AgencyEditor_Contacts";
	
	GenericDataModel dataModel = null;
	private boolean dirty = false;
	
	// Pages of the agency editor
	private AgencyPageData dataPage = null;
	private AgencyPageContacts contactsPage = null;
	private HoursTablePage hoursTablePage = null;
	
	protected FormToolkit createToolkit(Display display) {
		return new FormToolkit(display);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public AgencyEditorInput getEditorInput() {
		// constructModel dereferences this result, so the editor works only on an
		// AgencyEditorInput.
		if(!(super.getEditorInput() instanceof AgencyEditorInput))
			return null;
		return (AgencyEditorInput)super.getEditorInput();
	}
	
	protected void addPages() {
		// The model must exist before any page is built, since the part name and every page read
		// it.
		constructModel();
		
		// The tab keeps the name the agency had when the editor opened; renames do not update it.
		setPartName(((Agency)getModel().get(AGENCY_KEY)).getName());
		
		try {
			dataPage = new AgencyPageData(this);
			contactsPage = new AgencyPageContacts(this);
			hoursTablePage = new HoursTablePage(this, "AgencyHoursEditorPage", "Hours", ((Agency)getModel().get(AGENCY_KEY)).getID(), HoursTableType.Agency);
			addPage(dataPage);
			addPage(contactsPage);
			addPage(hoursTablePage);
			
			// listen for when the hours table changes
			hoursTablePage.addChangeListener(this);
		} catch (PartInitException e) {
		}
	}
	
	private void constructModel() {
		dataModel = new GenericDataModel();
		Agency agency = getEditorInput().getAgency();
		dataModel.add(AGENCY_KEY, agency, false);
		// The contacts are read fresh for this agency, so edits stay out of the contact set until
		// they are saved.
		dataModel.add(CONTACTS_LIST_KEY, new Vector<ContactPerson>(ContactPeople.createContactPersonSet().getContactPersonDataForAgency(agency.getID()).values()), false);
		dataModel.addModelListener(this);
		
		// Fires PROP_DIRTY so the workbench starts out with a clean save state for this editor.
		setDirty(false);
	}
	
	public GenericDataModel getModel() {
		return dataModel;
	}

	/**
	 * Save and Save As run the same code.
	 */
	public void doSave(IProgressMonitor monitor) {
		// just save the whole thing all together
		doSaveAs();
	}

	/**
	 * Stores the agency, then its contact people, then the hours, and only then clears the dirty
	 * flag.
	 */
	@SuppressWarnings("unchecked")
	public void doSaveAs() {
		Agency agency = (Agency)getModel().get(AGENCY_KEY);
		// Each store asks its own factory for a set; if any store throws, the earlier ones stay
		// written and the editor stays dirty.
		Agencies.createAgencySet().updateAgency(agency);
		
		for(ContactPerson cp: (List<ContactPerson>)getModel().get(CONTACTS_LIST_KEY)) {
			ContactPeople.createContactPersonSet().updateContactPerson(cp);
		}
		
		// save hours list
		hoursTablePage.doSave(null);
		
		setDirty(false);
	}
	
	public boolean isSaveAsAllowed() {
		// Save As is not offered; doSave still reaches doSaveAs directly.
		return false;
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	/**
	 * Firing PROP_DIRTY makes the workbench refresh its save state for this editor.
	 */
	private void setDirty(boolean value) {
		dirty = value;
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	public void itemAdded(VolunteeringDataItem item) {
		setDirty(true);
	}

	public void itemRemoved(VolunteeringDataItem item) {
		setDirty(true);
	}

	/**
	 * Every notification marks the editor dirty, even one that restores an earlier value.
	 */
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData) {
		setDirty(true);
	}
}
