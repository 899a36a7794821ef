/*
 * Builds a form group for entering one volunteering record: a volunteer or agency picked in a
 * combo, a date, a duration in minutes and a description. The table type decides which side the
 * combo lists: for Agency the combo holds volunteers and the constructor id is the agency;
 * otherwise it holds agencies and the id is the volunteer. Every field's modify event runs
 * handleEvent, which checks the input and enables or disables the add button. setItemToUpdate
 * switches the form into update mode by filling the fields and keeping the item. The add button
 * then builds or edits a VolunteeringDataItem and passes it to the registered listeners through
 * fireChangeEvent, after which clearAllFields returns the form to add mode.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.volunteering.ui.combo.ComboContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.combo.ComboLabelProvider;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.forms.widgets.FormToolkit;

public class HoursInputComposite extends Composite implements Listener {

	private FormToolkit toolkit = null; 
	private Group groupHoursInput = null;
	private Label labelName = null;
	private Label labelDescription = null;
	private Label labelDuration = null;
	private Combo comboName = null;
	private ComboViewer comboViewer = null;
	private Text textAreaDescription = null;
	private Label labelDate = null;
	private CDateTime cDateTime = null;
	private Text textHours = null;
	private Composite compositeButtonBar = null;
	private Button buttonAdd = null;
	private Button buttonCancel = null;
	/**
	 * Non-null only between setItemToUpdate and the next add or cancel; it decides whether the add
	 * button edits this object or creates a new one, and it makes fireChangeEvent send a removal
	 * before the addition.
	 */
	private VolunteeringDataItem itemBeingUpdated = null;
	private List<IHoursTableChangedListener> listeners = new ArrayList<IHoursTableChangedListener>();
	/**
	 * The date widget displays with this pattern and df parses with it, so the widget's text can
	 * always be read back by handleEvent and the add button.
	 */
	public final String dateFormatPattern = "MMM dd, yyyy"; 
	final SimpleDateFormat df = new SimpleDateFormat(dateFormatPattern);
	HoursTableType type = null;
	/**
	 * The fixed side of every record: the agency id when type is Agency, otherwise the volunteer
	 * id.
	 */
	private int id = -1;

	/**
	 * Creates the hours input composite for the given table type and owner id
	 */
	public HoursInputComposite(Composite parent, FormToolkit toolkit, int style, HoursTableType type, int id) {
		super(parent, parent.getStyle());
		this.toolkit = toolkit; 
		this.toolkit.adapt(this);
		this.type = type;
		this.id = id;
		// Runs after type and id are assigned because createComboName reads type to pick the
		// combo's input.
		this.initialize();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.createGroupHoursInput();
		this.setLayout(new GridLayout());
	}

	/**
	 * This method initializes groupHoursInput	
	 *
	 */
	private void createGroupHoursInput() {
		GridData gridDataGroup = new GridData();
		gridDataGroup.horizontalAlignment = GridData.FILL;
		gridDataGroup.grabExcessHorizontalSpace = true;
		gridDataGroup.grabExcessVerticalSpace = true;
		gridDataGroup.verticalAlignment = GridData.FILL;
		GridData gridDataButton = new GridData();
		gridDataButton.horizontalAlignment = GridData.END;
		gridDataButton.verticalAlignment = GridData.CENTER;
		gridDataButton.widthHint = 75; 
		GridData gridDataTextHours = new GridData();
		gridDataTextHours.grabExcessHorizontalSpace = true;
		GridData gridDataCDateTime = new GridData();
		gridDataCDateTime.grabExcessHorizontalSpace = true;
		gridDataCDateTime.widthHint = 100;
		GridData gridDataDurationLabel = new GridData();
		gridDataDurationLabel.horizontalAlignment = GridData.FILL;
		gridDataDurationLabel.horizontalAlignment = GridData.END;
		gridDataDurationLabel.verticalAlignment = GridData.CENTER;
		gridDataDurationLabel.widthHint = 100;
		GridData gridDataDefaultLabel = new GridData();
		gridDataDefaultLabel.horizontalAlignment = GridData.END;
		gridDataDefaultLabel.verticalAlignment = GridData.CENTER;
		GridData gridDataDescLabel = new GridData();
		gridDataDescLabel.horizontalAlignment = GridData.END;
		gridDataDescLabel.verticalAlignment = GridData.BEGINNING;
		GridData gridDataDescText = new GridData();
		gridDataDescText.horizontalAlignment = GridData.FILL;
		gridDataDescText.verticalAlignment = GridData.FILL;
		gridDataDescText.grabExcessHorizontalSpace = true;
		gridDataDescText.grabExcessVerticalSpace = true;
		gridDataDescText.horizontalSpan = 5;
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 6;
		this.groupHoursInput = new Group(this, SWT.NONE);
		this.groupHoursInput.setText("Add Hours"); //$NON-NLS-1$
		this.groupHoursInput.setLayout(gridLayout);
		this.groupHoursInput.setLayoutData(gridDataGroup);
		this.toolkit.adapt(groupHoursInput);
		this.labelName = toolkit.createLabel(this.groupHoursInput, "Name"); //$NON-NLS-1$
		this.labelName.setLayoutData(gridDataDefaultLabel);
		createComboName();
		this.labelDate = toolkit.createLabel(this.groupHoursInput, "Date"); //$NON-NLS-1$
		this.labelDate.setLayoutData(gridDataDefaultLabel);
		this.cDateTime = new CDateTime(this.groupHoursInput, 33554435);
		this.cDateTime.setFormat(4194304);
		this.cDateTime.setEditable(true);
		this.cDateTime.setStretch(false);
		// Same pattern as df, so text shown by the widget parses with df.parse in handleEvent and
		// in the add button.
		this.cDateTime.setPattern(dateFormatPattern);
		this.cDateTime.setLayoutData(gridDataCDateTime);
		this.toolkit.adapt(cDateTime);
		this.labelDuration = toolkit.createLabel(this.groupHoursInput, "Duration (Minutes)"); //$NON-NLS-1$
		this.labelDuration.setLayoutData(gridDataDurationLabel);
		this.textHours = new Text(this.groupHoursInput, SWT.BORDER);
		this.textHours.setLayoutData(gridDataTextHours);
		this.labelDescription = toolkit.createLabel(this.groupHoursInput, "Description"); //$NON-NLS-1$
		this.labelDescription.setLayoutData(gridDataDescLabel);
		this.textAreaDescription = toolkit.createText(this.groupHoursInput, "", SWT.MULTI | SWT.WRAP | SWT.V_SCROLL); //$NON-NLS-1$
		// Descriptions longer than 199 characters cannot be typed into the field.
		this.textAreaDescription.setTextLimit(199);
		this.textAreaDescription.setLayoutData(gridDataDescText);
		createCompositeButtonBar();
		// Listeners are added only after every widget exists, because handleEvent reads the combo,
		// the date, the duration text and the add button.
		comboName.addListener(SWT.Modify, this);
		cDateTime.addListener(SWT.Modify, this);
		textHours.addListener(SWT.Modify, this);
		textAreaDescription.addListener(SWT.Modify, this);
	}

	/**
	 * This method initializes compositeButtonBar	
	 *
	 */
	private void createCompositeButtonBar() {
		GridData gridDataButtons = new GridData();
		gridDataButtons.horizontalAlignment = GridData.CENTER;
		gridDataButtons.verticalAlignment = GridData.CENTER;
		GridData gridDataComposite = new GridData();
		gridDataComposite.horizontalSpan = 6;
		gridDataComposite.horizontalAlignment = GridData.END;
		final GridLayout gridLayoutButtonBar = new GridLayout();
		gridLayoutButtonBar.numColumns = 2;
		gridLayoutButtonBar.makeColumnsEqualWidth = false;
		gridLayoutButtonBar.verticalSpacing = 0;
		gridLayoutButtonBar.marginTop = 0;
		this.compositeButtonBar = toolkit.createComposite(groupHoursInput, SWT.NONE);
		this.compositeButtonBar.setLayoutData(gridDataComposite);
		this.compositeButtonBar.setLayout(gridLayoutButtonBar);
		// create the cancel button
		this.buttonCancel = toolkit.createButton(compositeButtonBar, "Cancel Update", SWT.NONE); //$NON-NLS-1$
		this.buttonCancel.setText("Cancel Update"); //$NON-NLS-1$
		// Hidden in add mode; setItemToUpdate shows it and clearAllFields hides it again.
		this.buttonCancel.setVisible(false);
		this.buttonCancel.setLayoutData(gridDataButtons);
		this.buttonCancel.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event event) {
				clearAllFields();
			}
		});
		// create the add button
		this.buttonAdd = toolkit.createButton(compositeButtonBar, "Add Hours", SWT.NONE);  //$NON-NLS-1$
		this.buttonAdd.setLayoutData(gridDataButtons);
		// Starts disabled because the empty form fails the checks in handleEvent.
		this.buttonAdd.setEnabled(false);
		this.buttonAdd.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				// The button is only enabled while handleEvent sees a selected element, so it is
				// non-null here.
				Object selected = ((StructuredSelection)comboViewer.getSelection()).getFirstElement();
				int volid = -1;
				int agencyid = -1;
				int duration = 0; 
				long time = 0;
				String description = textAreaDescription.getText();
				// The combo supplies the side that is not fixed: the volunteer when the page
				// belongs to an agency, otherwise the agency; the other id comes from the
				// constructor.
				if (type.equals(HoursTableType.Agency)){
					volid = ((Volunteer)selected).getID();
					agencyid = id;
				} else {
					volid = id;
					agencyid = ((Agency)selected).getID();
				}
				try{
					// A failed parse leaves duration at 0, but handleEvent only enables the button
					// for a positive integer.
					duration = Integer.parseInt(textHours.getText());
				} catch (NumberFormatException e) {
					//do nothing
				}
				// handleEvent enables the button only for a date in the pattern, so time is set.
				try{
					time = df.parse(cDateTime.getText()).getTime();
				} catch (ParseException e){
					//do nothing
				}
				VolunteeringDataItem dataItem = null;
				// Update mode changes the stored object in place, so it keeps its own ID and is
				// saved later through update instead of add.
				if (itemBeingUpdated != null ){
					dataItem = itemBeingUpdated;
					dataItem.setVolenteerID(volid);
					dataItem.setAgencyID(agencyid);
					dataItem.setMinutesWorking(duration);
					dataItem.setDateWorked(time);
					dataItem.setDescription(description);
				} else {
					// A new item gets ID -1, which HoursTablePage.doSave treats as not yet stored
					// and passes to add; both timestamps are the current time.
					dataItem = new VolunteeringDataItem(-1, volid, agencyid, time, duration, description, 
							Calendar.getInstance().getTimeInMillis(), Calendar.getInstance().getTimeInMillis(), "", 
							false, -1);
				}
				// Must run before clearAllFields, because clearAllFields sets itemBeingUpdated to
				// null and fireChangeEvent needs it to send the removal.
				fireChangeEvent(dataItem);
				clearAllFields();
			}
		});
	}
	
	/**
	 * Resets the form to add mode; setting the texts and the date fires modify events, so
	 * handleEvent runs again and, with no combo selection, disables the add button.
	 */
	private void clearAllFields(){
		comboViewer.setSelection(null);
		textHours.setText("");
		textAreaDescription.setText("");
		cDateTime.setSelection(Calendar.getInstance().getTime());
		setGroupLabel(null);
		setButtonLabel(null);
		buttonCancel.setVisible(false);
		itemBeingUpdated = null;
	}
	

	/**
	 * This method initializes comboName	
	 *
	 */
	private void createComboName() {
		GridData gridDataComboName = new GridData();
		gridDataComboName.grabExcessHorizontalSpace = true;
		this.comboName = new Combo(this.groupHoursInput, SWT.NONE);
		this.comboName.setLayoutData(gridDataComboName);
		this.toolkit.adapt(comboName);
		this.comboViewer = new ComboViewer(this.comboName);
		this.comboViewer.setContentProvider(new ComboContentProvider());
		this.comboViewer.setLabelProvider(new ComboLabelProvider());
		// The combo lists every volunteer for an agency page and every agency otherwise.
		if (type.equals(HoursTableType.Agency)){
			this.comboViewer.setInput(Volunteers.createVolunteerSet().getVolunteerData().values());
		} else {
			this.comboViewer.setInput(Agencies.createAgencySet().getAgencyData().values());
		}
	}

	/**
	 * Validates the form on every modify event. The duration must parse as an integer to clear the
	 * red background, and must be above 0 with a combo selection and a date in the pattern to enable
	 * the button. For example, "0" is not shown red but still keeps the button disabled.
	 */
	public void handleEvent(Event event) {
		// Starts at -1 so an unparsable value also fails the duration > 0 test below.
		int duration = -1;
		try {
			duration = Integer.parseInt(this.textHours.getText());
			// Reuses the description field's background to undo the red shown for invalid input.
			this.textHours.setBackground(this.textAreaDescription.getBackground());
		}catch (NumberFormatException e){
			this.textHours.setBackground(Display.getDefault().getSystemColor(SWT.COLOR_RED));
		}
		if (((StructuredSelection)this.comboViewer.getSelection()).getFirstElement()!=null && duration > 0
				&& df.parse(this.cDateTime.getText(), new ParsePosition(0)) != null){
			this.buttonAdd.setEnabled(true);
		} else {
			this.buttonAdd.setEnabled(false);
		}
	}
	
	/**
	 * In update mode the item passed in is the same object as itemBeingUpdated, so each listener's
	 * itemRemoved marks it deleted and setDeleted(false) undoes that before itemAdded; with
	 * several listeners each one gets that removal and addition in turn.
	 */
	public void fireChangeEvent(VolunteeringDataItem item){
		for(IHoursTableChangedListener listener: listeners){
			if (this.itemBeingUpdated != null){
				listener.itemRemoved(this.itemBeingUpdated);  
				//The item is re-added via the itemAdded method
				//But we don't want the item marked as deleted
				//since in this case we are updating the item with the user's input
				item.setDeleted(false);
			}
			listener.itemAdded(item);
		}
	}
	
	public void addChangeListener(IHoursTableChangedListener listener){
		this.listeners.add(listener);
	}
	
	public void removeChangeListener(IHoursTableChangedListener listener){
		this.listeners.remove(listener);
	}
	
	/**
	 * A null or empty name restores the default title "Add Hours"; setNameLabel and setButtonLabel
	 * below follow the same rule with their own defaults.
	 */
	public void setGroupLabel(String name){
		if (name == null || name.length() < 1){
			name = "Add Hours";
		}
		this.groupHoursInput.setText(name);
	}
	
	public void setNameLabel(String name){
		if (name == null || name.length() < 1){
			name = "Name";
		}
		labelName.setText(name);
	}
	
	public void setButtonLabel(String name){
		if (name == null || name.length() < 1){
			name = "Add Hours";
		}
		this.buttonAdd.setText(name);
	}
	
	/**
	 * Filling the fields fires modify events, so handleEvent re-validates and enables the button
	 * for a valid item; itemBeingUpdated is set last, after the fields are filled.
	 */
	public void setItemToUpdate(VolunteeringDataItem item){
		setGroupLabel("Update Hours");
		setButtonLabel("Update Hours");
		buttonCancel.setVisible(true);
		if (type.equals(HoursTableType.Agency)){
			this.comboViewer.setSelection(new StructuredSelection(item.getVolunteer()));
		} else {
			this.comboViewer.setSelection(new StructuredSelection(item.getAgency()));
		}
		this.cDateTime.setSelection(new Date(item.getDateWorked()));
		this.textHours.setText(Integer.toString(item.getMinutesWorking()));
		this.textAreaDescription.setText(item.getDescription());
		this.itemBeingUpdated = item;
	}
}
