/*
 * Form editor for one volunteer: it builds a keyed data model holding the volunteer and a copy of
 * that volunteer's hours, then adds basic-info, detail and hours pages. It listens to both the
 * model and the hours page, and any change from either marks the editor dirty. Saving has the info
 * and detail pages write back first, re-resolves status, interests and skills to the entries held
 * by their sets, updates the volunteer set, saves the hours page and clears the dirty flag.
 */
package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.collection.VolunteerInterests;
import com.ixrilia.voltrack.core.collection.VolunteerSkills;
import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerInterest;
import com.ixrilia.voltrack.core.data.VolunteerSkill;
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

public class VolunteerEditor extends FormEditor implements IModelListener, IHoursTableChangedListener {
	
	/**
	 * Model keys for the volunteer and for its hours list.
	 */
	public static final String VOLUNTEER_KEY = "VolunteerEditor_Volunteer";
	public static final String HOURS_LIST_KEY = "VolunteerEditor_Hours";
	
	GenericDataModel dataModel = null;
	private boolean dirty = false;
	
	// Pages of the volunteer editor
	private VolunteerPageBasicInfo infoPage = null;
	private VolunteerPageDetailInformation detailsPage = null;
	private HoursTablePage hoursTablePage = null;
	
	protected FormToolkit createToolkit(Display display) {
		return new FormToolkit(display);
	}
	
	@Override
	public void dispose() {
		super.dispose();
	}
	
	@Override
	public VolunteerEditorInput getEditorInput() {
		if(!(super.getEditorInput() instanceof VolunteerEditorInput))
			return null;
		return (VolunteerEditorInput)super.getEditorInput();
	}
	
	protected void addPages() {
		// The model must exist first, because the part name and the hours page both read the
		// volunteer from it.
		constructModel();
		
		setPartName(((Volunteer)getModel().get(VOLUNTEER_KEY)).getFullnameLastFirstWithMiddle());
		
		try {
			infoPage = new VolunteerPageBasicInfo(this);
			detailsPage = new VolunteerPageDetailInformation(this);
			hoursTablePage = new HoursTablePage(this, "VolunteerHoursEditorPage", "Hours", ((Volunteer)getModel().get(VOLUNTEER_KEY)).getID(), HoursTableType.Volunteer);
			addPage(infoPage);
			addPage(detailsPage);
			addPage(hoursTablePage);
			
			// listen for when the hours table changes
			hoursTablePage.addChangeListener(this);
		} catch (PartInitException e) {
		}
		
	}
	
	private void constructModel() {
		dataModel = new GenericDataModel();
		// Needs a VolunteerEditorInput, since getEditorInput returns null for any other input.
		Volunteer v = getEditorInput().getVolunteer();
		dataModel.add(VOLUNTEER_KEY, v, false);
		// The hours map's values are copied into a new Vector, so the model holds its own list
		// rather than the map's value view.
		dataModel.add(HOURS_LIST_KEY, new Vector<VolunteeringDataItem>(VolunteeringData.createVolunteerDataSet().getVolunteerInfoDataForVolunteer(v.getID()).values()));
		// Registered after both adds, so building the model does not reach modelChanged and mark
		// the editor dirty.
		dataModel.addModelListener(this);
		
		setDirty(false);
	}
	
	public GenericDataModel getModel() {
		return dataModel;
	}

	/**
	 * The progress monitor is ignored; save and save-as run the same path.
	 */
	public void doSave(IProgressMonitor monitor) {
		// just save the whole thing all together
		doSaveAs();
	}

	public void doSaveAs() {
		// save header
		infoPage.doSave(null);
		Volunteer v = (Volunteer)getModel().get(VOLUNTEER_KEY);
		
		// save detail info
		detailsPage.doSave(null);
				
		// The status ID is looked up again by the status name in the status set, so the stored ID
		// matches that set's entry.
		if(v.getStatus() != null)
			v.setStatusID( VolunteerStatuses.createStatusSet().getStatus(v.getStatus().getName()).getID());
		
		// update the interests and skills
		List<VolunteerInterest> interestList = new Vector<VolunteerInterest>();
		for(VolunteerInterest interest: v.getInterests()) {
			// An interest with a negative ID is replaced by the interest set's entry of the same
			// name, so the list keeps set IDs.
			if(interest.getID() < 0)
				interest = VolunteerInterests.createInterestSet().getInterest(interest.getName());
			interestList.add(interest);
		}
		v.setInterestList(interestList);
		
		List<VolunteerSkill> skillsList = new Vector<VolunteerSkill>();
		for(VolunteerSkill skill: v.getSkillSet()) {
			// Skills follow the same rule as interests.
			if(skill.getID() < 0)
				skill = VolunteerSkills.createSkillSet().getSkill(skill.getName());
			skillsList.add(skill);
		}
		v.setSkillSetList(skillsList);
		
		// save all
		Volunteers.createVolunteerSet().updateVolunteer(v);
		
		// save hours list
		hoursTablePage.doSave(null);
		
		// Cleared last, after the volunteer and the hours page have been saved.
		setDirty(false);
	}
	
	public boolean isSaveAsAllowed() {
		return false;
	}
	
	public boolean isDirty() {
		return dirty;
	}
	
	private void setDirty(boolean value) {
		dirty = value;
		// Firing PROP_DIRTY lets the workbench re-read isDirty and refresh its save state.
		firePropertyChange(IEditorPart.PROP_DIRTY);
	}

	public void itemAdded(VolunteeringDataItem item) {
		setDirty(true);
	}

	public void itemRemoved(VolunteeringDataItem item) {
		setDirty(true);
	}

	/**
	 * Any model change, whatever its type or property, marks the editor dirty.
	 */
	public void modelChanged(ModelChangeState type, String property, Object previousData, Object newData) {
		setDirty(true);
	}
}
