/*
 * Builds the volunteer details page of a form editor: a two-pane layout with status, personal data
 * and an education table on the left, and interest and skill lists on the right. createFormContent
 * builds every widget through the create* methods. setContent then fills them from the volunteer
 * held in the editor's model, and only after that attaches the change listeners, so loading values
 * does not count as an edit. Later edits, through selection, key and modify events or the add and
 * remove buttons, end in changeOccurred, which copies the widget state back into that volunteer
 * and stores it in the model again. Statuses, interests and skills typed as new text get ID -1 and
 * wait in their combos until doSave adds them to the shared sets.
 */
package com.ixrilia.voltrack.core.volunteering.ui.editors;

import com.ixrilia.voltrack.core.collection.CollegeMajors;
import com.ixrilia.voltrack.core.collection.EducationTypes;
import com.ixrilia.voltrack.core.collection.Races;
import com.ixrilia.voltrack.core.collection.Religions;
import com.ixrilia.voltrack.core.collection.VolunteerInterests;
import com.ixrilia.voltrack.core.collection.VolunteerSkills;
import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.data.CollegeMajor;
import com.ixrilia.voltrack.core.data.EducationType;
import com.ixrilia.voltrack.core.data.Race;
import com.ixrilia.voltrack.core.data.Religion;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerEducation;
import com.ixrilia.voltrack.core.data.VolunteerInterest;
import com.ixrilia.voltrack.core.data.VolunteerSkill;
import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.ui.AutoResizeTableLayout;
import com.ixrilia.voltrack.core.volunteering.ui.dialog.EditEducationalItem;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.Gender;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.GenderContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.GenderLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.InterestContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.InterestLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.RaceContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.RaceLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.ReligionContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.ReligionLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.SkillContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.SkillLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusLabelProvider;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Color;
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
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.forms.FormColors;
import org.eclipse.ui.forms.HyperlinkSettings;
import org.eclipse.ui.forms.IFormColors;
import org.eclipse.ui.forms.IManagedForm;
import org.eclipse.ui.forms.editor.FormEditor;
import org.eclipse.ui.forms.editor.FormPage;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.ScrolledForm;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Volunteer Detail Information.
 * 
 * @see FormPage
 */
public class VolunteerPageDetailInformation extends FormPage implements
		Listener, SelectionListener {
	
	/**
	 * Property keys for the education table, in column order. The column header listeners pass
	 * them to EducationStringSorter to choose the sort key.
	 */
	protected static final String COLUMN1 = "NAME"; //$NON-NLS-1$
	protected static final String COLUMN2 = "TYPE"; //$NON-NLS-1$
	protected static final String COLUMN3 = "MAJOR"; //$NON-NLS-1$
	protected static final String COLUMN4 = "GPA"; //$NON-NLS-1$
	protected static final String COLUMN5 = "YEARCOMPLETE"; //$NON-NLS-1$
	protected static final String COLUMN6 = "NOTES"; //$NON-NLS-1$
	
	/**
	 * The same six keys as an array, indexed like the table columns. The double-click edit passes
	 * all of them to update() to refresh every cell of a row, and index 1 (TYPE) is the default
	 * sort key.
	 */
	private static final String[] COLUMN_PROPERTIES = {
		COLUMN1, COLUMN2, COLUMN3, COLUMN4, COLUMN5, COLUMN6
	};
	
	/**
	 * Holds the left pane (compositeLeft) and the right pane (compositeRight); both must exist
	 * before createSashForm calls setWeights.
	 */
	private SashForm sashForm = null;
	private Composite compositeLeft = null;
	private Composite compositeRight = null;
	
	private Label labelStatus = null;
	private Group groupPersonalInfo = null;
	private Group groupEducationalInformation = null;
	private Group groupSkillSet = null;
	private Button buttonSkillSetAdd = null;
	private Button buttonSkillSetRemove = null;
	private List listSkillSet = null;
	/**
	 * The viewers wrap the SWT widgets above, so the handlers add, remove and read domain objects
	 * (interests, skills, statuses and so on) rather than plain item strings.
	 */
	private ListViewer listSkillSetViewer = null;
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
	private Table tableEducationInfo = null;
	private TableViewer tableEducationInfoViewer = null;
	/**
	 * Editable CCombo: besides picking an entry, the user can type a status that is not listed,
	 * and changeOccurred turns that text into a new status with ID -1. The interest and skill
	 * CCombos below work the same way through their add buttons.
	 */
	private CCombo cComboStatus = null;
	private ComboViewer comboStatusViewer = null;
	private Group groupInterests = null;
	private List listInterest = null;
	private ListViewer listInterestViewer = null;
	private Button buttonInterestsAdd = null;
	private Button buttonInterestsRemove = null;
	private CCombo cComboInterest = null;
	private ComboViewer comboInterestViewer = null;
	private CCombo cComboSkill = null;
	private ComboViewer comboSkillViewer = null;
	private Button buttonEducationAdd = null;
	private Button buttonEducationRemove = null;
	
	/**
	 * Shared by the date widget's display pattern and df, so the text the widget shows has the
	 * form that changeOccurred parses back.
	 */
	public final String dateFormatPattern = "MMM dd, yyyy";
	/**
	 * Parses the date-of-birth text in changeOccurred. It is built from dateFormatPattern with the
	 * default locale, so month abbreviations follow that locale.
	 */
	final SimpleDateFormat df = new SimpleDateFormat(dateFormatPattern);
	
	/**
	 * Assigned in createFormContent before any widget is built; every create* method uses it to
	 * create or adapt widgets.
	 */
	private FormToolkit toolkit = null;
	/**
	 * End colours of the heading gradient, taken from the toolkit's colours in createFormContent.
	 */
	private Color bgColor = null;
	private Color toolbarColor = null;
	// The button images, released with the page's form.
	private ResourceManager resources = null;
	
	/**
	 * Date of birth in milliseconds, as read from the volunteer in setContent.
	 */
	private long initialDOB = 0;

	/**
	 * Constructs a Detail Information page.
	 * 
	 * @param editor the editor that will display the page
	 */
	public VolunteerPageDetailInformation(FormEditor editor) {
		// Registers the page with the editor under the ID "VolunteerPageDetailInfo" and the title
		// "Volunteer Details".
		super(editor, "VolunteerPageDetailInfo", "Volunteer Details");
	}
	
	/**
	 * Builds the page when the forms framework asks for its content: it styles the heading, builds
	 * all widgets through createSashForm and then loads the volunteer through setContent. The
	 * order matters, because setContent selects items in viewers and attaches listeners to widgets
	 * that must already exist.
	 */
	protected void createFormContent(IManagedForm managedForm) {

		final ScrolledForm form = managedForm.getForm();
		// toolkit and resources must be assigned before createSashForm, since the create* methods
		// adapt widgets with the toolkit and load button images through resources.
		toolkit = managedForm.getToolkit();
		resources = new LocalResourceManager(JFaceResources.getResources(), form);
		FormColors colors = toolkit.getColors();
		toolbarColor = colors.getColor(IFormColors.TB_BG);
		bgColor = colors.getBackground();
		// Hyperlinks on this form are underlined only while the pointer is over them.
		toolkit.getHyperlinkGroup().setHyperlinkUnderlineMode(
				HyperlinkSettings.UNDERLINE_HOVER);
		form.setText("Volunteer Details");
		colors.initializeSectionToolBarColors();
		// The heading background is a vertical gradient from the body background to the toolbar
		// colour; the single 100 means the second colour is reached at the full height.
		form.getForm().setTextBackground(new Color[] { bgColor, toolbarColor },
				new int[] { 100 }, true);
		// The keyline under the heading uses the toolbar border colour, and the separator below
		// makes it visible.
		form.getForm().setHeadColor(IFormColors.H_BOTTOM_KEYLINE2,
				colors.getColor(IFormColors.TB_BORDER));
		form.getForm().setSeparatorVisible(true);

		GridLayout gridLayout = new GridLayout();
		// A single-column grid, so the sash form alone fills the body.
		form.getBody().setLayout(gridLayout);

		createSashForm(form.getBody());
		
		setContent();
	}
	
	/**
	 * Creates the sash form which encompasses the whole page.
	 * 
	 * @param parent the widget that will serve as the parent of the sashform
	 */
	private void createSashForm(Composite parent) {
		// Fill and grab in both directions, so the sash form takes all the space the form body
		// offers.
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;

		sashForm = new SashForm(parent, SWT.NONE);
		sashForm.setLayoutData(gridData);

		toolkit.adapt(sashForm);
		
		// A SashForm places its children in creation order, so the left pane must be created first
		// to appear on the left.
		createCompositeLeft();
		createCompositeRight();

		// Splits the width 60:40, so a 1000-pixel-wide body gives about 600 pixels to the left
		// pane and 400 to the right. The array needs one weight per pane, two here.
		sashForm.setWeights(new int[] { 60, 40 });
	}
	
	/**
	 * Creates a <code>Composite</code> to live on the left side of the
	 * <code>SashForm</code>.  This <code>Composite</code> is where the status
	 * of the volunteer and the educational information will live.
	 */
	private void createCompositeLeft() {
		
		GridData statusLabelData = new GridData();
		statusLabelData.horizontalAlignment = GridData.END;
		statusLabelData.verticalAlignment = GridData.CENTER;
		
		GridLayout compositeLeftLayout = new GridLayout();
		// Two columns: the status label and its combo share the first row, and the personal and
		// education groups below each span both columns.
		compositeLeftLayout.numColumns = 2;
		
		compositeLeft = toolkit.createComposite(sashForm);
		compositeLeft.setLayout(compositeLeftLayout);
		
		labelStatus = toolkit.createLabel(compositeLeft, "Status");
		labelStatus.setLayoutData(statusLabelData);

		// Grid position follows creation order, so the status combo must be created right after
		// its label to land in the second column of the first row.
		createComboStatus();
		createGroupPersonalInfo();
		createGroupEducationalInformation();
	}
	
	/**
	 * Creates a <code>Composite</code> to live on the right side of the
	 * <code>SashForm</code>.  This <code>Composite</code> is where the
	 * lists that handle the interests and skill sets will live.
	 */
	private void createCompositeRight() {
		compositeRight = toolkit.createComposite(sashForm);
		compositeRight.setLayout(new GridLayout());
		
		createGroupInterests();
		createGroupSkillSet();
	}
	
	/**
	 * Creates the group <code>Composite</code> that houses personal information.
	 */
	private void createGroupPersonalInfo() {

		// Each label is right-aligned so it sits against the field in the column after it.
		GridData dobLabelData = new GridData();
		dobLabelData.horizontalAlignment = GridData.END;
		dobLabelData.verticalAlignment = GridData.CENTER;
		
		GridData religionLabelData = new GridData();
		religionLabelData.horizontalAlignment = GridData.END;
		religionLabelData.verticalAlignment = GridData.CENTER;
		
		GridData genderLabelData = new GridData();
		genderLabelData.horizontalAlignment = GridData.END;
		genderLabelData.verticalAlignment = GridData.CENTER;
		
		GridData raceLabelData = new GridData();
		raceLabelData.horizontalAlignment = GridData.END;
		raceLabelData.verticalAlignment = GridData.CENTER;

		GridLayout personalInfoLayout = new GridLayout();
		// Four columns hold two label/field pairs per row. Given the creation order below, gender
		// and DOB fill the first row and race and religion the second.
		personalInfoLayout.numColumns = 4;
		
		GridData personalInfoData = new GridData();
		// Spans both columns of compositeLeft and takes spare width but not spare height, which
		// goes to the education group instead.
		personalInfoData.horizontalSpan = 2;
		personalInfoData.verticalAlignment = GridData.FILL;
		personalInfoData.grabExcessHorizontalSpace = true;
		personalInfoData.grabExcessVerticalSpace = false;
		personalInfoData.horizontalAlignment = GridData.FILL;
		
		groupPersonalInfo = new Group(compositeLeft, SWT.NONE);
		groupPersonalInfo.setText("Personal Information");
		toolkit.adapt(groupPersonalInfo);
		
		labelGender = toolkit.createLabel(groupPersonalInfo, "Gender");
		labelGender.setLayoutData(genderLabelData);
		createComboGender();

		// Layout and layout data may be set after the children are added, since SWT applies them
		// only when the group is laid out.
		groupPersonalInfo.setLayoutData(personalInfoData);
		groupPersonalInfo.setLayout(personalInfoLayout);
		toolkit.adapt(groupPersonalInfo);

		labelDOB = toolkit.createLabel(groupPersonalInfo, "DOB");
		labelDOB.setLayoutData(dobLabelData);
		createCDateTimeDOB();
		
		labelRace = toolkit.createLabel(groupPersonalInfo, "Ethicity");
		labelRace.setLayoutData(raceLabelData);
		createComboRace();
		
		labelReligion = toolkit.createLabel(groupPersonalInfo, "Religion");
		labelReligion.setLayoutData(religionLabelData);
		createComboReligion();

	}
	
	/**
	 * Creates the group <code>Composite</code> that houses educational information.
	 */
	private void createGroupEducationalInformation() {
		
		// The add button grabs the spare width and aligns to its end, while the remove button
		// takes only its own width. Both buttons therefore sit side by side at the right, under
		// the table.
		GridData educationAddData = new GridData();
		educationAddData.grabExcessHorizontalSpace = true;
		educationAddData.verticalAlignment = GridData.CENTER;
		educationAddData.horizontalAlignment = GridData.END;
		
		GridData educationRemoveData = new GridData();
		educationRemoveData.horizontalAlignment = GridData.END;
		educationRemoveData.grabExcessHorizontalSpace = false;
		educationRemoveData.verticalAlignment = GridData.CENTER;
		
		GridLayout educationLayout = new GridLayout();
		educationLayout.numColumns = 2;
		
		GridData educationTableData = new GridData();
		educationTableData.horizontalAlignment = GridData.FILL;
		educationTableData.grabExcessHorizontalSpace = true;
		educationTableData.grabExcessVerticalSpace = true;
		// The table spans both columns of the group, so the two buttons form a row below it.
		educationTableData.horizontalSpan = 2;
		educationTableData.verticalAlignment = GridData.FILL;
		
		GridData educationGroupData = new GridData();
		educationGroupData.horizontalSpan = 2;
		educationGroupData.horizontalAlignment = GridData.FILL;
		educationGroupData.verticalAlignment = GridData.FILL;
		educationGroupData.grabExcessVerticalSpace = true;
		educationGroupData.grabExcessHorizontalSpace = true;

		groupEducationalInformation = new Group(compositeLeft, SWT.NONE);
		groupEducationalInformation.setLayout(educationLayout);
		groupEducationalInformation.setLayoutData(educationGroupData);
		groupEducationalInformation.setText("Educational Information");
		toolkit.adapt(groupEducationalInformation);
		// FULL_SELECTION highlights whole rows. Although MULTI allows several rows to be selected,
		// the edit and remove handlers act only on the first selected element.
		tableEducationInfo = new Table(groupEducationalInformation, SWT.FULL_SELECTION | SWT.MULTI);
		tableEducationInfo.setHeaderVisible(true);
		tableEducationInfo.setLayoutData(educationTableData);
		tableEducationInfo.setLinesVisible(true);
		tableEducationInfoViewer = new TableViewer(tableEducationInfo);
		
		tableEducationInfoViewer.setContentProvider(new EducationContentProvider());
		tableEducationInfoViewer.setLabelProvider(new EducationLabelProvider());
		
		tableEducationInfoViewer.setColumnProperties(COLUMN_PROPERTIES);
		// The initial sort is by the TYPE column with SWT.DOWN.
		tableEducationInfoViewer.setSorter(new EducationStringSorter(COLUMN2,SWT.DOWN));
		
		// Double-clicking a row opens the education dialog filled from that row. On OK, the edited
		// values are written back into the same VolunteerEducation object rather than into a new
		// one.
		tableEducationInfoViewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				VolunteerEducation edu = (VolunteerEducation) ((StructuredSelection)tableEducationInfoViewer.getSelection()).getFirstElement();
				EditEducationalItem eduDlg = new EditEducationalItem(Display.getCurrent().getActiveShell());
				// Values are set between create() and open(), when the dialog already exists but
				// is not yet shown.
				eduDlg.create();
				eduDlg.setName(edu.getName());
				eduDlg.setType(EducationTypes.create().getType(edu.getTypeID()));
				eduDlg.setGpa(edu.getGPA());
				eduDlg.setNotes(edu.getNotes());
				eduDlg.setYearComplete(edu.getYearComplete());
				eduDlg.setName(edu.getName());
				// A negative major ID means there is no major, so the dialog's major stays unset.
				// For example, an entry with major -1 shows no field of study.
				if (edu.getMajorID() >= 0)
					eduDlg.setMajor(CollegeMajors.createCollegeMajorSet().getCollegeMajor(edu.getMajorID()));
				
				if (eduDlg.open() == Window.OK) {
					// The chosen type and major are looked up again by name in the shared sets to
					// get their IDs. When nothing was chosen, or the name has no match, the ID
					// becomes -1.
					EducationType et = null;
					if (eduDlg.getType() != null)
						et = EducationTypes.create().getType(eduDlg.getType().getName());
					
					CollegeMajor cm = null;
					if (eduDlg.getMajor() != null)
						cm = CollegeMajors.createCollegeMajorSet().getCollegeMajor(eduDlg.getMajor().getName());
					
					edu.setName(eduDlg.getName());
					edu.setTypeID(et != null ? et.getID() : -1);
					edu.setMajorID(cm != null ? cm.getID() : -1);
					edu.setGPA(eduDlg.getGPA());
					edu.setNotes(eduDlg.getNotes());
					edu.setYearComplete(eduDlg.getYearComplete());
					// The entry is removed from the volunteer and added again after the edit. The
					// table row is then refreshed for all columns and the change is pushed to the
					// model.
					getVolunteer().removeEducation(edu);
					getVolunteer().addEducation(edu);
					tableEducationInfoViewer.update(edu, COLUMN_PROPERTIES);
					changeOccurred();
				}
			}
		});
		
		// Any row selection enables the remove button. Only the remove handler disables it again,
		// and only when it finds no selection.
		tableEducationInfo.addSelectionListener(new SelectionAdapter()
		{
		 public void widgetSelected(SelectionEvent e)
		 {
		  buttonEducationRemove.setEnabled(true);
		 }
		});

		// AutoResizeTableLayout receives one column-data entry per column, in the same order as
		// the columns created below.
		AutoResizeTableLayout layout = new AutoResizeTableLayout(tableEducationInfo);
		String[] columnLabels = new String[] {"Name", "Type", "Field Of Study", "GPA", "Year Complete", "Notes"};
		// Columns 2, 4 and 5 (Field Of Study, Year Complete, Notes) get fixed pixel widths of 100,
		// 60 and 150. Columns 0, 1 and 3 (Name, Type, GPA) get relative weights of 100, 70 and 50.
		int[] columnSizes = new int[] {100, 70, 100, 50, 60, 150};
		for(int i=0; i<columnLabels.length; i++)
		{
			TableColumn column = new TableColumn(tableEducationInfo, SWT.LEFT);
			if(i==2 || i==4 || i==5)
				layout.addColumnData(new ColumnPixelData(columnSizes[i]));
			else
				layout.addColumnData(new ColumnWeightData(columnSizes[i]));
			column.setMoveable(false);
			column.setText(columnLabels[i]);
			// Copied into a final local so the anonymous listener below can read the loop index.
			final int columnIndex = i;
			// The Notes column (index 5) gets no header listener, so clicking it does not sort.
			if (i != 5)
				column.addSelectionListener(new SelectionAdapter()
				{
				 public void widgetSelected(SelectionEvent e)
				 {
				  // Each header click builds a fresh sorter for the clicked column's property key.
				  // The viewer then uses that sorter, and the table's sort column and arrow are
				  // set to match it.
				  EducationStringSorter sorter = null;
				  switch (columnIndex)
				  {
				   case 0:
				   {
				    sorter = new EducationStringSorter(COLUMN1);
				    break;
				   }
				   case 1:
				   {
				    sorter = new EducationStringSorter(COLUMN2);
				    break;
				   }
				   case 2:
				   {
				    sorter = new EducationStringSorter(COLUMN3);
				    break;
				   }
				   case 3:
				   {
				    sorter = new EducationStringSorter(COLUMN4);
				    break;
				   }
				   case 4:
				   {
				    sorter = new EducationStringSorter(COLUMN5);
				    break;
				   }
				   case 5:
				   {
				    sorter = new EducationStringSorter(COLUMN6);
				    break;
				   }
				   default:
				   {
					sorter = new EducationStringSorter(COLUMN2);
					break;
				   }
				  }
				  tableEducationInfoViewer.setSorter(sorter);
				  tableEducationInfo.setSortColumn(tableEducationInfo.getColumn(columnIndex));
				  // The arrow follows whatever direction EducationStringSorter reports for the new
				  // sorter.
				  tableEducationInfo.setSortDirection(sorter.getDirection());
				 }
				});
		}
		tableEducationInfo.setLayout(layout);
		// The initial indicator matches the sorter set on the viewer above: the type column, SWT.DOWN.
		tableEducationInfo.setSortColumn(tableEducationInfo.getColumn(1));
		tableEducationInfo.setSortDirection(SWT.DOWN);

		// The add button creates a VolunteerEducation for the current volunteer and appends it
		// both to the volunteer and to the table.
		buttonEducationAdd = new Button(groupEducationalInformation, SWT.NONE);
		buttonEducationAdd.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/add.gif")));
		buttonEducationAdd.setToolTipText("Add a new educational item to the list.");
		buttonEducationAdd.setLayoutData(educationAddData);
		buttonEducationAdd.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				EditEducationalItem eduDlg = new EditEducationalItem(Display.getCurrent().getActiveShell());
				eduDlg.create();
				if (eduDlg.open() == Window.OK) {
					EducationType et = null;
					if (eduDlg.getType() != null)
						et = EducationTypes.create().getType(eduDlg.getType().getName());
					
					CollegeMajor cm = null;
					if (eduDlg.getMajor() != null)
						cm = CollegeMajors.createCollegeMajorSet().getCollegeMajor(eduDlg.getMajor().getName());

					// ID -1 marks an entry made here, and the remove handler relies on it to
					// decide whether to drop the entry from the volunteer. Type and major fall
					// back to -1 when none was chosen.
					VolunteerEducation education = new VolunteerEducation(-1, getVolunteer().getID(), eduDlg.getName(), et != null ? et.getID() : -1, cm != null ? cm.getID() : -1, eduDlg.getGPA(), eduDlg.getNotes(), eduDlg.getYearComplete());
					getVolunteer().addEducation(education);
					tableEducationInfoViewer.add(education);
					changeOccurred();
				}
			}
		});
		
		buttonEducationRemove = new Button(groupEducationalInformation, SWT.NONE);
		buttonEducationRemove.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif")));
		// Starts disabled because no row is selected yet.
		buttonEducationRemove.setEnabled(false);
		buttonEducationRemove.setToolTipText("Remove the current selected educational item.");
		buttonEducationRemove.setLayoutData(educationRemoveData);
		buttonEducationRemove.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				// With nothing selected, a warning is shown, the button is disabled and the
				// handler returns before the cast below.
				Object o = ((StructuredSelection)tableEducationInfoViewer.getSelection()).getFirstElement();
				if(o == null) {
					MessageDialog.openWarning(Display.getCurrent().getActiveShell(), "Nothing Selected", "Nothing was selected to delete.");
					buttonEducationRemove.setEnabled(false);
					return;
				}
					
				VolunteerEducation education = (VolunteerEducation) o;
				// Every removed entry is flagged deleted and taken out of the table. Only entries
				// with a negative ID, such as those made by the add button, are also dropped from
				// the volunteer; other entries stay in the volunteer carrying the deleted flag.
				education.setDeleted(true);
				tableEducationInfoViewer.remove(education);
				if(education.getID() < 0)
					getVolunteer().removeEducation(education);
				changeOccurred();
			}
		});
	}
	
	/**
	 * Creates the <code>CCombo</code> that allows the user to select or add
	 * a status for the volunteer.
	 */
	private void createComboStatus() {
		GridData statusComboData = new GridData();
		statusComboData.horizontalAlignment = GridData.FILL;
		statusComboData.verticalAlignment = GridData.CENTER;
		
		// The CCombo is created without READ_ONLY, so the user can type a status name that is not
		// in the list.
		cComboStatus = new CCombo(compositeLeft, SWT.BORDER);
		cComboStatus.setLayoutData(statusComboData);
		toolkit.adapt(cComboStatus);
		comboStatusViewer = new ComboViewer(cComboStatus);

		comboStatusViewer.setContentProvider(new StatusContentProvider());
		comboStatusViewer.setLabelProvider(new StatusLabelProvider());
		// ViewerSorter orders the entries by their label text.
		comboStatusViewer.setSorter(new ViewerSorter());
		
		// The input is the values of the shared status map; setContent later selects the
		// volunteer's status among them.
		comboStatusViewer.setInput(VolunteerStatuses.createStatusSet().getStatusData().values());
	}
	
	/**
	 * Creates the <code>Combo</code> that allows the user to select the
	 * gender of the volunteer.
	 */
	private void createComboGender() {
		GridData genderComboData = new GridData();
		genderComboData.horizontalAlignment = GridData.FILL;
		genderComboData.verticalAlignment = GridData.CENTER;
		
		comboGender = new Combo(groupPersonalInfo, SWT.NONE);
		comboGender.setLayoutData(genderComboData);
		toolkit.adapt(comboGender);
		comboGenderViewer = new ComboViewer(comboGender);

		comboGenderViewer.setContentProvider(new GenderContentProvider());
		comboGenderViewer.setLabelProvider(new GenderLabelProvider());
		
		comboGenderViewer.setInput(new Object()
		{
		});
	}
	
	/**
	 * Creates the <code>Combo</code> that allows the user to select the
	 * race of the volunteer.
	 */
	private void createComboRace() {
		GridData raceComboData = new GridData();
		raceComboData.horizontalAlignment = GridData.FILL;
		raceComboData.verticalAlignment = GridData.CENTER;
		
		comboRace = new Combo(groupPersonalInfo, SWT.NONE);
		comboRace.setLayoutData(raceComboData);
		toolkit.adapt(comboRace);
		comboRaceViewer = new ComboViewer(comboRace);

		comboRaceViewer.setContentProvider(new RaceContentProvider());
		comboRaceViewer.setLabelProvider(new RaceLabelProvider());
		comboRaceViewer.setSorter(new ViewerSorter());
		
		// The offered races are the values of the shared race map, sorted by label.
		comboRaceViewer.setInput(Races.createRaceSet().getRaceData().values());
	}
	
	/**
	 * Creates the <code>Combo</code> that allows the user to select the
	 * religion of the volunteer.
	 */
	private void createComboReligion() {
		GridData religionComboData = new GridData();
		religionComboData.horizontalAlignment = GridData.FILL;
		religionComboData.verticalAlignment = GridData.CENTER;
		
		comboReligion = new Combo(groupPersonalInfo, SWT.NONE);
		comboReligion.setLayoutData(religionComboData);
		toolkit.adapt(comboReligion);
		comboReligionViewer = new ComboViewer(comboReligion);

		comboReligionViewer.setContentProvider(new ReligionContentProvider());
		comboReligionViewer.setLabelProvider(new ReligionLabelProvider());
		comboReligionViewer.setSorter(new ViewerSorter());
		
		comboReligionViewer.setInput(Religions.createReligionSet().getReligionData().values());
	}
	
	/**
	 * Creates the <code>CDateTime</code> that allows the user to select a date
	 * of birth.  This is read in as a <code>String</code>, format "MMM dd, yyyy",
	 * so it should be converted to a more appropriate time.
	 */
	private void createCDateTimeDOB() {
		GridData dobDateTimeData = new GridData();
		dobDateTimeData.horizontalAlignment = GridData.FILL;
		dobDateTimeData.verticalAlignment = GridData.CENTER;
		
		cDateTimeDOB = new CDateTime(groupPersonalInfo, 3);
		cDateTimeDOB.setFormat(2);
		cDateTimeDOB.setEditable(true);
		cDateTimeDOB.setStretch(false);
		// The display pattern matches df, so a date picked or typed, such as "Mar 05, 1990", is in
		// the form changeOccurred parses.
		cDateTimeDOB.setPattern(dateFormatPattern);
		cDateTimeDOB.setLayoutData(dobDateTimeData);
		cDateTimeDOB.setButtonVisible(true);
		// Adapting applies the form toolkit's colours, so the date widget matches the rest of the
		// page.
		toolkit.adapt(cDateTimeDOB);
	}
	
	/**
	 * Creates the group <code>Composite</code> that houses the interests information.
	 */
	private void createGroupInterests() {
		
		GridData interestAddData = new GridData();
		interestAddData.horizontalAlignment = GridData.BEGINNING;
		interestAddData.grabExcessHorizontalSpace = false;
		interestAddData.verticalAlignment = GridData.CENTER;
		
		GridData interestRemoveData = new GridData();
		interestRemoveData.grabExcessHorizontalSpace = true;
		interestRemoveData.verticalAlignment = GridData.CENTER;
		interestRemoveData.horizontalAlignment = GridData.END;
		
		GridData interestListData = new GridData();
		// The list spans all three columns. The combo, add button and remove button then share the
		// row beneath it, in creation order.
		interestListData.horizontalSpan = 3;
		interestListData.verticalAlignment = GridData.FILL;
		interestListData.grabExcessHorizontalSpace = true;
		interestListData.grabExcessVerticalSpace = true;
		interestListData.horizontalAlignment = GridData.FILL;
		
		GridLayout interestsLayout = new GridLayout();
		interestsLayout.numColumns = 3;
		
		// Grabs spare height, so the Interests and Skill Set groups share the right pane's height.
		GridData interestsGroupData = new GridData();
		interestsGroupData.horizontalAlignment = GridData.FILL;
		interestsGroupData.grabExcessVerticalSpace = true;
		interestsGroupData.grabExcessHorizontalSpace = true;
		interestsGroupData.verticalAlignment = GridData.FILL;
		
		groupInterests = new Group(compositeRight, SWT.NONE);
		groupInterests.setText("Interests");
		groupInterests.setLayoutData(interestsGroupData);
		groupInterests.setLayout(interestsLayout);
		toolkit.adapt(groupInterests);
		
		listInterest = new List(groupInterests, SWT.BORDER);
		listInterest.setLayoutData(interestListData);
		
		listInterestViewer = new ListViewer(listInterest);
		
		listInterestViewer.setContentProvider(new InterestContentProvider());
		listInterestViewer.setLabelProvider(new InterestLabelProvider());
		
		createComboInterest();
		
		buttonInterestsAdd = new Button(groupInterests, SWT.NONE);
		buttonInterestsAdd.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/add.gif")));
		buttonInterestsAdd.setLayoutData(interestAddData);
		buttonInterestsAdd.setToolTipText("Add the selected interest.");
		// Disabled until the user picks an entry from the interest combo; see createComboInterest.
		buttonInterestsAdd.setEnabled(false);
		
		buttonInterestsRemove = new Button(groupInterests, SWT.NONE);
		buttonInterestsRemove.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif")));
		buttonInterestsRemove.setLayoutData(interestRemoveData);
		buttonInterestsRemove.setToolTipText("Remove the selected interest from the list.");
		buttonInterestsRemove.setEnabled(false);
		
		// Enables removal once an interest is selected. The remove handler disables it again when
		// no selection remains.
		listInterest.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(((List)e.getSource()).getSelectionCount() != 0) {
					buttonInterestsRemove.setEnabled(true);
				}
			}
		});
		
		buttonInterestsAdd.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				// There are two paths. A picked combo entry is added unless the list already shows
				// its name. With no picked entry, non-empty typed text becomes a new interest with
				// ID -1; empty text adds nothing.
				Object o = ((StructuredSelection)comboInterestViewer.getSelection()).getFirstElement();
				if(o != null && o instanceof VolunteerInterest) {
					// Duplicates are found by text: indexOf compares the interest's name with the
					// item strings the list displays.
					if(listInterest.indexOf(((VolunteerInterest)o).getName()) < 0) {
						listInterestViewer.add(o);
						changeOccurred();
					}
				} else if(o == null) {
					String s = cComboInterest.getText();
					if(s != null) {
						if(s.length() > 0)
							if(listInterest.indexOf(s) < 0) {
								VolunteerInterest newInterest = new VolunteerInterest(-1, s);
								// The new interest goes into the combo as well, so it can be
								// picked again later and doSave can find it by its ID -1 and
								// register it in the shared interest set.
								comboInterestViewer.add(newInterest);
								listInterestViewer.add(newInterest);
								changeOccurred();
							}
					}
				}
			}
		});
		
		buttonInterestsRemove.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				// Removes the first selected interest and records the change, then disables the
				// button if the list is left with no selection.
				Object o = ((StructuredSelection)listInterestViewer.getSelection()).getFirstElement();
				listInterestViewer.remove(o);
				changeOccurred();
				if(((StructuredSelection)listInterestViewer.getSelection()).getFirstElement() == null) {
					buttonInterestsRemove.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * Creates the group <code>Composite</code> that houses skill set information.
	 */
	private void createGroupSkillSet() {
		
		GridData skillSetExtraData = new GridData();
		skillSetExtraData.grabExcessHorizontalSpace = false;
		
		GridData skillSetRemoveData = new GridData();
		skillSetRemoveData.grabExcessHorizontalSpace = true;
		skillSetRemoveData.verticalAlignment = GridData.CENTER;
		skillSetRemoveData.horizontalAlignment = GridData.END;
		
		GridData skillSetListData = new GridData();
		skillSetListData.horizontalSpan = 3;
		skillSetListData.grabExcessVerticalSpace = true;
		skillSetListData.horizontalAlignment = GridData.FILL;
		skillSetListData.verticalAlignment = GridData.FILL;
		skillSetListData.grabExcessHorizontalSpace = true;
		
		GridData skillSetAddData = new GridData();
		skillSetAddData.horizontalAlignment = GridData.BEGINNING;
		skillSetAddData.grabExcessHorizontalSpace = false;
		skillSetAddData.verticalAlignment = GridData.CENTER;
		
		GridLayout skillSetLayout = new GridLayout();
		skillSetLayout.numColumns = 3;
		
		GridData skillSetGroupData = new GridData();
		skillSetGroupData.horizontalAlignment = GridData.FILL;
		skillSetGroupData.grabExcessHorizontalSpace = true;
		skillSetGroupData.grabExcessVerticalSpace = true;
		skillSetGroupData.verticalAlignment = GridData.FILL;
		
		groupSkillSet = new Group(compositeRight, SWT.NONE);
		groupSkillSet.setText("Skill Set");
		groupSkillSet.setLayout(skillSetLayout);
		groupSkillSet.setLayoutData(skillSetGroupData);
		toolkit.adapt(groupSkillSet);
		
		listSkillSet = new List(groupSkillSet, SWT.BORDER);
		listSkillSet.setLayoutData(skillSetListData);

		listSkillSetViewer = new ListViewer(listSkillSet);
		
		listSkillSetViewer.setContentProvider(new SkillContentProvider());
		listSkillSetViewer.setLabelProvider(new SkillLabelProvider());
		
		createComboSkill();
		
		buttonSkillSetAdd = new Button(groupSkillSet, SWT.NONE);
		buttonSkillSetAdd.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/add.gif")));
		buttonSkillSetAdd.setLayoutData(skillSetAddData);
		buttonSkillSetAdd.setToolTipText("Add the selected skill");
		buttonSkillSetAdd.setEnabled(false);
		
		buttonSkillSetRemove = new Button(groupSkillSet, SWT.NONE);
		buttonSkillSetRemove.setImage(resources.create(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif")));
		buttonSkillSetRemove.setLayoutData(skillSetRemoveData);
		buttonSkillSetRemove.setToolTipText("Remove the selected skill from the list.");
		buttonSkillSetRemove.setEnabled(false);

		listSkillSet.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				if(((List)e.getSource()).getSelectionCount() != 0) {
					buttonSkillSetRemove.setEnabled(true);
				}
			}
		});
		
		// Same logic as the interest add handler: a picked skill is added unless its name is
		// already listed; otherwise non-empty typed text becomes a new VolunteerSkill with ID -1.
		buttonSkillSetAdd.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				Object o = ((StructuredSelection)comboSkillViewer.getSelection()).getFirstElement();
				if(o != null && o instanceof VolunteerSkill) {
					if(listSkillSet.indexOf(((VolunteerSkill)o).getName()) < 0) {
						listSkillSetViewer.add(o);
						changeOccurred();
					}
				} else if(o == null) {
					String s = cComboSkill.getText();
					if(s != null) {
						if(s.length() > 0)
							if(listSkillSet.indexOf(s) < 0) {
								VolunteerSkill newSkill = new VolunteerSkill(-1, s);
								// The new skill is kept in the combo too, so doSave can register
								// it by its negative ID.
								comboSkillViewer.add(newSkill);
								listSkillSetViewer.add(newSkill);
								changeOccurred();
							}
					}
				}
			}
		});
		
		buttonSkillSetRemove.addListener(SWT.MouseUp, new Listener() {
			public void handleEvent(Event event) {
				// Removes the first selected skill and records the change, then disables the
				// button once nothing in the list is selected.
				Object o = ((StructuredSelection)listSkillSetViewer.getSelection()).getFirstElement();
				listSkillSetViewer.remove(o);
				changeOccurred();
				if(((StructuredSelection)listSkillSetViewer.getSelection()).getFirstElement() == null) {
					buttonSkillSetRemove.setEnabled(false);
				}
			}
		});
	}
	
	/**
	 * Creates the <code>CCombo</code> that allows the user to select or add
	 * an interest for the volunteer.
	 */
	private void createComboInterest() {
		GridData interestComboData = new GridData();
		// BEGINNING alignment without grab keeps the combo at its preferred width in the first
		// column.
		interestComboData.horizontalAlignment = GridData.BEGINNING;
		interestComboData.verticalAlignment = GridData.CENTER;
		
		cComboInterest = new CCombo(groupInterests, SWT.BORDER);
		cComboInterest.setLayoutData(interestComboData);
		toolkit.adapt(cComboInterest);
		comboInterestViewer = new ComboViewer(cComboInterest);

		comboInterestViewer.setContentProvider(new InterestContentProvider());
		comboInterestViewer.setLabelProvider(new InterestLabelProvider());
		comboInterestViewer.setSorter(new ViewerSorter());
		
		// The offered entries are the shared interest set. Entries typed by the user are appended
		// later by the add handler.
		comboInterestViewer.setInput(VolunteerInterests.createInterestSet().getInterestData().values());
		
		// Picking an entry is the only event here that enables the add button.
		cComboInterest.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				buttonInterestsAdd.setEnabled(true);
			}
		});
	}
	
	/**
	 * Creates the <code>CCombo</code> that allows the user to select or add
	 * a skill for the volunteer.
	 */
	private void createComboSkill() {
		GridData skillComboData = new GridData();
		skillComboData.horizontalAlignment = GridData.BEGINNING;
		skillComboData.verticalAlignment = GridData.CENTER;
		
		cComboSkill = new CCombo(groupSkillSet, SWT.BORDER);
		cComboSkill.setLayoutData(skillComboData);
		toolkit.adapt(cComboSkill);
		comboSkillViewer = new ComboViewer(cComboSkill);

		comboSkillViewer.setContentProvider(new SkillContentProvider());
		comboSkillViewer.setLabelProvider(new SkillLabelProvider());
		comboSkillViewer.setSorter(new ViewerSorter());
		
		comboSkillViewer.setInput(VolunteerSkills.createSkillSet().getSkillData().values());
		
		// Only widgetSelected acts; a default selection does nothing.
		cComboSkill.addSelectionListener(new SelectionListener() {
			public void widgetDefaultSelected(SelectionEvent e) {
			}
			public void widgetSelected(SelectionEvent e) {
				buttonSkillSetAdd.setEnabled(true);
			}
		});
	}
	
	/**
	 * Sets the content for the page.
	 */
	private void setContent() {
		// Without a volunteer in the model nothing is loaded. Since establishChangeListeners is
		// then never reached, edits on the page are not recorded either.
		if (getVolunteer() == null)
			return;

		// Each lookup by ID may return null, for example for a status ID that has no entry in the
		// set, and the combo is then left with no selection.
		VolunteerStatus vs = VolunteerStatuses.createStatusSet().getStatus(getVolunteer().getStatusID());
		if (vs != null)
			comboStatusViewer.setSelection(new StructuredSelection(vs));
		
		// Gender -1 means none. Any other ID selects GENDERS[1] only when it equals that entry's
		// ID and GENDERS[0] otherwise, so an ID that matches neither entry still shows GENDERS[0].
		if(getVolunteer().getGenderID() != -1)
		{
			Gender g = Gender.GENDERS[0];
			if(Gender.GENDERS[1].getID() == getVolunteer().getGenderID())
				g = Gender.GENDERS[1];
			comboGenderViewer.setSelection(new StructuredSelection(g));
		}
		
		Race race = Races.createRaceSet().getRace(getVolunteer().getRaceID());
		if(race != null)
		{
			comboRaceViewer.setSelection(new StructuredSelection(race));
		}
			
		Religion religion = Religions.createReligionSet().getReligion(getVolunteer().getReligionID());
		if(religion != null)
		{
			comboReligionViewer.setSelection(new StructuredSelection(religion));
		}
			
		// The loaded value is shown only when the volunteer's date of birth is set.
		initialDOB = getVolunteer().getDateOfBirth();
		if(getVolunteer().isDobSet())
		{
			cDateTimeDOB.setSelection(new Date(initialDOB));
		}
		
		// Items are added one by one in the volunteer's order. changeOccurred later rebuilds the
		// volunteer's lists from the widgets in this same order.
		for (VolunteerInterest interest : getVolunteer().getInterests()) {
			listInterestViewer.add(interest);
		}
		
		for (VolunteerSkill skill : getVolunteer().getSkillSet()) {
			listSkillSetViewer.add(skill);
		}
		
		// The whole education collection becomes the table's input, and EducationContentProvider
		// turns it into rows.
		tableEducationInfoViewer.setInput(getVolunteer().getEducation());
		
		establishChangeListeners();
	}
	
	/**
	 * Adds the change listeners only after the content has been set, so that
	 * filling in the volunteer's data doesn't count as a change.
	 */
	private void establishChangeListeners() {
		// Selection events from the status, DOB, gender, race and religion widgets go to
		// widgetSelected, which calls changeOccurred.
		cComboStatus.addSelectionListener(this);
		cDateTimeDOB.addSelectionListener(this);
		comboGender.addSelectionListener(this);
		comboRace.addSelectionListener(this);
		comboReligion.addSelectionListener(this);
		
		// Key releases in the date field also count as changes.
		cDateTimeDOB.addListener(SWT.KeyUp, this);
		
		// Text modifications in the combos are handled by handleEvent().
		comboGender.addListener(SWT.Modify, this);
		comboRace.addListener(SWT.Modify, this);
		comboReligion.addListener(SWT.Modify, this);
	}
	
	/**
	 * Treats every incoming event as a change, except for tab, escape,
	 * modifier, navigation, function and lock keys.
	 * 
	 * @see Listener#handleEvent(Event)
	 */
	@Override
	public void handleEvent(Event event) {
		// Modify events carry no key code (0), which matches none of these cases, so they reach
		// changeOccurred. Key releases in the date field count as changes unless the key is one of
		// those listed.
		switch(event.keyCode) {
			case SWT.TAB:
			case SWT.ESC:
			case SWT.ALT:
			case SWT.SHIFT:
			case SWT.CONTROL:
			case SWT.COMMAND:
			case SWT.ARROW_UP:
			case SWT.ARROW_DOWN:
			case SWT.ARROW_LEFT:
			case SWT.ARROW_RIGHT:
			case SWT.PAGE_UP:
			case SWT.PAGE_DOWN:
			case SWT.HOME:
			case SWT.END:
			case SWT.INSERT:
			case SWT.F1:
			case SWT.F2:
			case SWT.F3:
			case SWT.F4:
			case SWT.F5:
			case SWT.F6:
			case SWT.F7:
			case SWT.F8:
			case SWT.F9:
			case SWT.F10:
			case SWT.F11:
			case SWT.F12:
			case SWT.F13:
			case SWT.F14:
			case SWT.F15:
			case SWT.KEYPAD_CR:
			case SWT.HELP:
			case SWT.CAPS_LOCK:
			case SWT.NUM_LOCK:
			case SWT.SCROLL_LOCK:
			case SWT.PAUSE:
			case SWT.BREAK:
			case SWT.PRINT_SCREEN:
				return;
			default:
				changeOccurred();
		}
	}
	
	/**
	 * Copies the values of the widgets into the volunteer and stores it in
	 * the editor's model.
	 */
	private void changeOccurred() {
		// Rebuilds the volunteer from the widgets on each call: status, date of birth, gender,
		// race, religion, interests and skills are all copied. Education entries are not copied
		// here; their own handlers change them directly.
		Volunteer v = getVolunteer();
		
		// When no status is picked but text was typed, a new VolunteerStatus with ID -1 is added
		// to the combo and selected. Later calls then find it as the selection, and doSave
		// registers it. With empty text, the status set below is null.
		Object statusObj = ((StructuredSelection)comboStatusViewer.getSelection()).getFirstElement();
		if(statusObj == null) {
			String s = cComboStatus.getText();
			if(s != null) {
				if(s.length() > 0) {
					statusObj = new VolunteerStatus(-1, cComboStatus.getText());
					comboStatusViewer.add(statusObj);
					comboStatusViewer.setSelection(new StructuredSelection(statusObj));
				}
			}
		}
		v.setStatus((VolunteerStatus)statusObj);
		
		// A text that fails to parse leaves the volunteer's date of birth as it was and shows an
		// error dialog; the remaining fields are still copied below, so one bad date does not
		// block the other changes. An empty field means no date of birth was given, and clears
		// one the user entered or the volunteer had.
		long time = 0;
		if (cDateTimeDOB.getText().length() > 0) try {
			// For example, "Mar 05, 1990" parses to the start of that day in the default time
			// zone, given as milliseconds since the epoch.
			time = df.parse(cDateTimeDOB.getText()).getTime();
			// The date is written, and its "set" flag raised, unless the volunteer already holds
			// it; a date changed and then set back to the loaded one is therefore written too.
			if(time != v.getDateOfBirth() || !v.isDobSet()) {
				v.setDobSetFlag(true);
				v.setDateOfBirth(time);
			}
		} catch (ParseException e) {
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Date Of Birth Error", "The date of birth set is an invalid date.  Please check the date and try again.");
		}
		else
			v.setDobSetFlag(false);
		
		Object genderObj = ((StructuredSelection)comboGenderViewer.getSelection()).getFirstElement();
		// No selection stores -1, the same "none" value that setContent checks for gender; race
		// and religion follow the same rule.
		v.setGenderID((genderObj == null) ? -1 : ((Gender)genderObj).getID());

		Object raceObj = ((StructuredSelection)comboRaceViewer.getSelection()).getFirstElement();
		v.setRaceID((raceObj == null) ? -1 : ((Race)raceObj).getID());
		
		Object religionObj = ((StructuredSelection)comboReligionViewer.getSelection()).getFirstElement();
		v.setReligionID((religionObj == null) ? -1 : ((Religion)religionObj).getID());
		
		// The lists are cleared and refilled from the widget items, so removals and order in the
		// widgets carry over. A list showing Tutoring then Cooking gives the volunteer exactly
		// those two, in that order.
		v.getInterests().clear();
		for(int i=0; i<listInterest.getItemCount(); i++)
			v.addInterest((VolunteerInterest)listInterestViewer.getElementAt(i));
		
		v.getSkillSet().clear();
		// After the copy, the volunteer is put back into the editor's model under VOLUNTEER_KEY,
		// where getVolunteer() reads it.
		for(int i=0; i<listSkillSet.getItemCount(); i++)
			v.addSkill((VolunteerSkill)listSkillSetViewer.getElementAt(i));
		
		((VolunteerEditor)getEditor()).getModel().add(VolunteerEditor.VOLUNTEER_KEY, v, true);
	}
	
	/**
	 * Get the volunteer from the model that serves as the global data
	 * for the editor.
	 * 
	 * @return the <code>Volunteer</code> associated with this editor
	 */
	public Volunteer getVolunteer() {
		// The page keeps no volunteer field. Each call reads the editor's model, so values stored
		// by changeOccurred are seen at once.
		return (Volunteer)((VolunteerEditor)getEditor()).getModel().get(VolunteerEditor.VOLUNTEER_KEY);
	}
	
	/**
	 * Before the normal save, every combo entry with a negative ID (statuses, interests and skills
	 * typed in on this page) is added to its shared set. The null checks cover a page whose
	 * widgets were never created, in which case only super.doSave runs.
	 */
	@Override
	public void doSave(IProgressMonitor monitor) {
		
		if(cComboStatus != null) {
			for(int i=0; i<cComboStatus.getItemCount(); i++) {
				// Elements are read through the viewer by item index, so they are the
				// VolunteerStatus objects rather than the item strings.
				VolunteerStatus status = (VolunteerStatus)comboStatusViewer.getElementAt(i);
				if(status.getID() < 0) {
					VolunteerStatuses.createStatusSet().addStatus(status);
				}
			}
		}
		
		if(cComboInterest != null) {
			for(int i=0; i<cComboInterest.getItemCount(); i++) {
				VolunteerInterest interest = (VolunteerInterest)comboInterestViewer.getElementAt(i);
				if(interest.getID() < 0) {
					VolunteerInterests.createInterestSet().addInterest(interest);
				}
			}
		}
		
		if(cComboSkill != null) {
			for(int i=0; i<cComboSkill.getItemCount(); i++) {
				VolunteerSkill skill = (VolunteerSkill)comboSkillViewer.getElementAt(i);
				if(skill.getID() < 0) {
					VolunteerSkills.createSkillSet().addSkill(skill);
				}
			}
		}

		// The base page's save runs only after the new entries have been registered.
		super.doSave(monitor);
	}

	/**
	 * We should never use this method because we're using <code>SelectionListeners</code>
	 * and <code>Listeners</code>, but it's required by the interfaces used.
	 * 
	 * @see SelectionListener#widgetDefaultSelected(SelectionEvent)
	 */
	@Override
	public void widgetDefaultSelected(SelectionEvent e) {
	}

	/**
	 * When a selection on a widget on this page is made this method will be
	 * called to handle the selection.
	 * 
	 * @see SelectionListener#widgetSelected(SelectionEvent)
	 */
	@Override
	public void widgetSelected(SelectionEvent e) {
		// Any selection on a widget registered in establishChangeListeners counts as a change.
		changeOccurred();
	}

}
