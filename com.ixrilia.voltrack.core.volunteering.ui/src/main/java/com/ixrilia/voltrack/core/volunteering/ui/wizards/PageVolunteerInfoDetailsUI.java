package com.ixrilia.voltrack.core.volunteering.ui.wizards;

import com.ixrilia.voltrack.core.collection.Races;
import com.ixrilia.voltrack.core.collection.Religions;
import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.data.Race;
import com.ixrilia.voltrack.core.data.Religion;
import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.Gender;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.GenderContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.GenderLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.RaceContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.RaceLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.ReligionContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.ReligionLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusLabelProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;

/**
 * This class is used to get more details about an individual Volunteer: their status, 
 * gender, date of birth, race and religion.
 */
public class PageVolunteerInfoDetailsUI extends Composite {

	private Composite compositeLeft = null;
	private Label labelStatus = null;
	private Group groupPersonalInfo = null;
	private Combo comboGender = null;
	private ComboViewer comboGenderViewer = null;
	private Combo comboRace = null;
	private ComboViewer comboRaceViewer = null;
	private Combo comboReligion = null;
	private ComboViewer comboReligionViewer = null;
	private Label labelGender = null;
	private Label labelRace = null;
	private Label labelReligion = null;
	private Label labelDOB = null;
	private CDateTime cDateTimeDOB = null;
	private Combo comboStatus = null;
	private ComboViewer comboStatusViewer = null;
	private Label labelName = null;
	private Label labelVolunteerFullName = null;
	/**
	 * The same pattern drives both the date control's display and the parser in getDOB, so the
	 * text the control shows can be parsed back. Changing it here changes both sides together.
	 */
	public final String dateFormatPattern = "MMM dd, yyyy";
	/**
	 * SimpleDateFormat is not thread-safe. This one instance is shared by every getDOB call and
	 * relies on being used only from the UI thread.
	 */
	final SimpleDateFormat df = new SimpleDateFormat (dateFormatPattern); 
	/**
	 * This flag is only updated by getDOB. It stays false until getDOB has parsed a date earlier
	 * than baseDate.
	 */
	private boolean dobSet = false;
	/**
	 * This is the construction time in milliseconds. getDOB rejects any date at or after it, so
	 * the limit is when the page was built, not the moment of the call.
	 */
	private long baseDate = 0;

	/**
	 * Default constructor to display the UI of this Composite
	 * 
	 * @param parent
	 *          The parent composite.
	 * @param style
	 *          The implied style for changing the UI.
	 */
	public PageVolunteerInfoDetailsUI(Composite parent, int style) {
		super(parent, style);
		// baseDate is set before initialize builds any controls, so it always holds a real cutoff
		// before getDOB can be reached.
		baseDate = Calendar.getInstance().getTimeInMillis();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		GridLayout gridLayout = new GridLayout();
		this.setLayout(gridLayout);
		this.createCompositeLeft();
		
	}

	/**
	 * This method initializes compositeLeft.
	 * 
	 * @return void
	 */
	private void createCompositeLeft() {
		GridData labelVolunteerFullNameGridData = new GridData ();
		labelVolunteerFullNameGridData.horizontalAlignment = GridData.FILL;
		labelVolunteerFullNameGridData.grabExcessHorizontalSpace = true;
		labelVolunteerFullNameGridData.verticalAlignment = GridData.CENTER;		
		GridData labelStatusGridData = new GridData ();
		labelStatusGridData.horizontalAlignment = GridData.END;
		labelStatusGridData.verticalAlignment = GridData.CENTER;
		GridLayout compositeLeftGridLayout = new GridLayout();
		compositeLeftGridLayout.numColumns = 2;
		// Two columns pair each label with its control. The name label and its value fill one row,
		// and the status label and its combo fill the next.
		compositeLeft = new Composite(this, SWT.NONE);
		compositeLeft.setLayout(compositeLeftGridLayout);
		labelName = new Label (compositeLeft, SWT.NONE);
		labelName.setText("Volunteer Name");
		labelVolunteerFullName = new Label (compositeLeft, SWT.NONE);
		labelVolunteerFullName.setText("");
		labelVolunteerFullName.setLayoutData(labelVolunteerFullNameGridData);
		labelStatus = new Label(compositeLeft, SWT.NONE);
		labelStatus.setText("Status");
		labelStatus.setLayoutData(labelStatusGridData);
		// The status combo has to be created right after its label, because GridLayout places
		// children in creation order.
		this.createComboStatus();
		// The group spans both columns, so it sits alone on its own row below the status row.
		this.createGroupPersonalInfo();
	}

	/**
	 * This method will create the combo that will facilitate the VolunteerStatus
	 */
	private void createComboStatus () {	
		GridData comboStatusGridData = new GridData ();
		comboStatusGridData.horizontalAlignment = GridData.FILL;
		comboStatusGridData.grabExcessHorizontalSpace = true;
		comboStatusGridData.verticalAlignment = GridData.CENTER;
		comboStatus = new Combo (compositeLeft, SWT.BORDER );
		comboStatus.setLayoutData(comboStatusGridData);
		comboStatusViewer = new ComboViewer (comboStatus);
		comboStatusViewer.setContentProvider(new StatusContentProvider ());
		comboStatusViewer.setLabelProvider(new StatusLabelProvider ());
		// A ViewerSorter with no comparator orders the entries by the text the label provider
		// gives them.
		comboStatusViewer.setSorter (new ViewerSorter ());
		// A fresh status set is built here, and getStatus builds another one. Its index-0 default
		// therefore comes from a separate instance of the same data.
		comboStatusViewer.setInput (VolunteerStatuses.createStatusSet().getStatusData().values());
	}

	/**
	 * This method will create the combo that will display the gender of an Volunteer
	 */
	private void createComboGender() {
		GridData comboGenderGridData = new GridData ();
		comboGenderGridData.horizontalAlignment = GridData.FILL;
		comboGenderGridData.verticalAlignment = GridData.CENTER;
		comboGender = new Combo (groupPersonalInfo, SWT.NONE);
		comboGender.setLayoutData(comboGenderGridData);
		comboGenderViewer = new ComboViewer (comboGender);
		comboGenderViewer.setContentProvider(new GenderContentProvider ());
		comboGenderViewer.setLabelProvider(new GenderLabelProvider ());
		// The gender content provider is handed an empty anonymous object, so the entries shown
		// come from the provider itself and not from this input.
		comboGenderViewer.setInput (new Object () {
			});
	}
	
	/**
	 * This method will create the combo that will display the race of an Volunteer
	 */	
	private void createComboRace () {
		GridData comboRaceGridData = new GridData ();
		comboRaceGridData.horizontalAlignment = GridData.FILL;
		comboRaceGridData.verticalAlignment = GridData.CENTER;
		comboRace = new Combo (groupPersonalInfo, SWT.NONE );
		comboRace.setLayoutData(comboRaceGridData);
		comboRaceViewer = new ComboViewer (comboRace);
		comboRaceViewer.setContentProvider(new RaceContentProvider ());
		comboRaceViewer.setLabelProvider(new RaceLabelProvider ());
		comboRaceViewer.setSorter (new ViewerSorter ());
		comboRaceViewer.setInput (Races.createRaceSet().getRaceData().values());
	}
	
	/**
	 * This method will create the combo that will display the Religion of an Volunteer
	 */		
	private void createComboReligion () {
		GridData comboReligionGridData = new GridData ();
		comboReligionGridData.horizontalAlignment = GridData.FILL;
		comboReligionGridData.verticalAlignment = GridData.CENTER;
		comboReligion = new Combo (groupPersonalInfo, SWT.NONE );
		comboReligion.setLayoutData(comboReligionGridData);
		comboReligionViewer = new ComboViewer (comboReligion);
		comboReligionViewer.setContentProvider(new ReligionContentProvider ());
		comboReligionViewer.setLabelProvider(new ReligionLabelProvider ());
		comboReligionViewer.setSorter (new ViewerSorter ());
		comboReligionViewer.setInput (Religions.createReligionSet().getReligionData().values());
	}
	
	/**
	 * This method will create the DateTime control display the date of birth of an Volunteer
	 */		
	private void createCDateTimeDOB () {
		GridData cDateTimeGridData = new GridData ();
		cDateTimeGridData.horizontalAlignment = GridData.FILL;
		cDateTimeGridData.verticalAlignment = GridData.CENTER;
		// The style and format constants are passed as raw ints. The pattern set below decides the
		// text that getDOB parses.
		cDateTimeDOB = new CDateTime (groupPersonalInfo, 3);
		cDateTimeDOB.setFormat (2);
		cDateTimeDOB.setEditable (true);
		cDateTimeDOB.setStretch (false);
		// The pattern must match the one used by df. Otherwise getDOB cannot parse the control's
		// text and always returns 0.
		cDateTimeDOB.setPattern (dateFormatPattern);
		cDateTimeDOB.setLayoutData (cDateTimeGridData);
		cDateTimeDOB.setButtonVisible (true);
	}
	
	/**
	 * This method initializes groupPersonalInfo	
	 */
	private void createGroupPersonalInfo() {
		GridData labelDOBGridData = new GridData ();
		labelDOBGridData.horizontalAlignment = GridData.END;
		labelDOBGridData.verticalAlignment = GridData.CENTER;
		GridData labelReligionGridData = new GridData ();
		labelReligionGridData.horizontalAlignment = GridData.END;
		labelReligionGridData.verticalAlignment = GridData.CENTER;
		GridData labelGenderGridData = new GridData ();
		labelGenderGridData.horizontalAlignment = GridData.END;
		labelGenderGridData.verticalAlignment = GridData.CENTER;
		GridData labelRaceGridData = new GridData ();
		labelRaceGridData.horizontalAlignment = GridData.END;
		labelRaceGridData.verticalAlignment = GridData.CENTER;
		GridLayout groupPersonalInfoGridLayout = new GridLayout();
		groupPersonalInfoGridLayout.numColumns = 4;
		GridData groupPersonalInfoGridData = new GridData ();
		// Spanning two columns keeps the group from sharing a row with a cell of the outer
		// two-column layout.
		groupPersonalInfoGridData.horizontalSpan = 2;
		groupPersonalInfoGridData.verticalAlignment = GridData.FILL;
		groupPersonalInfoGridData.grabExcessHorizontalSpace = true;
		groupPersonalInfoGridData.grabExcessVerticalSpace = false;
		groupPersonalInfoGridData.horizontalAlignment = GridData.FILL;
		groupPersonalInfo = new Group(compositeLeft, SWT.NONE);
		groupPersonalInfo.setText("Personal Information");
		labelGender = new Label (groupPersonalInfo, SWT.NONE);
		labelGender.setText("Gender");
		labelGender.setLayoutData(labelGenderGridData);
		this.createComboGender();
		// The layout is set after the gender label and combo already exist. That still works,
		// because SWT lays out all children whenever the layout runs.
		groupPersonalInfo.setLayoutData(groupPersonalInfoGridData);
		// Four columns give two label/control pairs per row: Gender and Date of Birth first, then
		// Ethnicity and Religion.
		groupPersonalInfo.setLayout(groupPersonalInfoGridLayout);
		labelDOB = new Label(groupPersonalInfo, SWT.NONE);
		labelDOB.setText("Date of Birth");
		labelDOB.setLayoutData(labelDOBGridData);
		this.createCDateTimeDOB();
		labelRace = new Label (groupPersonalInfo, SWT.NONE);
		labelRace.setText("Ethicity");
		labelRace.setLayoutData(labelRaceGridData);
		this.createComboRace();
		labelReligion = new Label (groupPersonalInfo, SWT.NONE);
		labelReligion.setText("Religion");
		labelReligion.setLayoutData(labelReligionGridData);
		this.createComboReligion();
	}
	
	/**
	 * This method will bind one listener to all the input controls.
	 * @param listener 
	 */
	public void addListener (Listener listener) {
		comboStatus.addListener (SWT.Selection, listener);
		cDateTimeDOB.addListener (SWT.Selection, listener);
		// KeyUp is listened to as well as Selection, so that typing a date also notifies the
		// listener.
		cDateTimeDOB.addListener (SWT.KeyUp, listener);
		comboGender.addListener (SWT.Selection, listener);
		comboRace.addListener (SWT.Selection, listener);
		comboReligion.addListener (SWT.Selection, listener);
	}
	
	// region getters
	
	/**
	 * This method returns the selected status from the combo.
	 */
	public VolunteerStatus getStatus () {
		// The cast assumes the viewer always returns a StructuredSelection, which holds for a
		// ComboViewer. With no selection, getFirstElement returns null.
		Object selected = ((StructuredSelection) comboStatusViewer.getSelection()).getFirstElement();
		if (selected != null && (selected instanceof VolunteerStatus)) {
			return (VolunteerStatus) selected;
		}
		// When nothing is selected, the status falls back to the entry with key 0 in a newly built
		// status set, never to null.
		return VolunteerStatuses.createStatusSet().getStatus (0);
	}
	
	/**
	 * This method returns the selected gender from the combo.
	 */
	public Gender getGender () {
		Object selected = ((StructuredSelection) comboGenderViewer.getSelection()).getFirstElement();
		if (selected != null && (selected instanceof Gender)) {
			return (Gender) selected;
		} else {
			// Unlike getStatus, this returns null when no gender is chosen, so callers must check
			// for it.
			return null;
		}
	}

	/**
	 * This method returns the selected Date of Birth (converted to long) from the date control,
	 * or 0 if it cannot be parsed or is not in the past.
	 */
	public long getDOB () {
		long dobReturn = 0;
		try {
			// Empty or malformed text makes parse throw. The catch then clears dobSet and returns
			// 0.
			dobReturn = df.parse(cDateTimeDOB.getText()).getTime();
			if (dobReturn >= baseDate) {
			  // A date at or after baseDate returns 0 and clears dobSet, like an unparsable one.
			  dobSet = false;
			  return 0;
			}
			// Only an accepted past date sets the flag, so isDobSet reflects the most recent
			// call.
			dobSet = true;
			return dobReturn;
		} catch (Exception e) {
			dobSet = false;
			return 0;
		}
	}
	
	/**
	 * This method will indicate if the DOB has been set from the UI.
	 */
	public boolean isDobSet () { return dobSet; }
	
	/**
	 * This method returns the selected race from the combo.
	 */
	public Race getRace () {
		Object selected = ((StructuredSelection) comboRaceViewer.getSelection()).getFirstElement();
		if (selected != null && (selected instanceof Race)) {
			return (Race) selected;
		} else {
			return null;
		}
	}

	/**
	 * This method returns the selected religion from the combo.
	 */
	public Religion getReligion () {
		Object selected = ((StructuredSelection) comboReligionViewer.getSelection()).getFirstElement();
		if (selected != null && (selected instanceof Religion)) {
			return (Religion) selected;
		} else {
			return null;
		}
	}
	
	/**
	 * This method will return the Volunteers full name (displayed on the UI).
	 */
	public String getVolunteerFullName () {
		// This returns the label text. That is empty until setVolunteerFullName is called.
		return labelVolunteerFullName.getText();
	}
	//endregion
	
	/**
	 * This method will set the Volunteer full name display.
	 * @param fullName
	 *          The full name of the volunteer
	 */
	public void setVolunteerFullName (String fullName) {
		labelVolunteerFullName.setText(fullName);
	}
}
