package com.ixrilia.voltrack.core.volunteering.ui.dialog;

import com.ixrilia.voltrack.core.collection.CollegeMajors;
import com.ixrilia.voltrack.core.collection.EducationTypes;
import com.ixrilia.voltrack.core.data.CollegeMajor;
import com.ixrilia.voltrack.core.data.EducationType;
import com.ixrilia.voltrack.core.ui.listeners.WidgetFocusListener;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.MajorContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.MajorLabelProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.TypeContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.TypeLabelProvider;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.TraverseEvent;
import org.eclipse.swt.events.TraverseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog for adding or editing one educational record. Values are copied into the fields only in
 * okPressed, so the getters return the defaults until OK is pressed.
 */
public class EditEducationalItem extends TitleAreaDialog implements Listener, SelectionListener {

	
	private Label labelName = null;
	private Text textName = null;
	private Label labelType = null;
	private CCombo cComboType = null;
	private ComboViewer comboTypeViewer = null;
	private Label labelYearComplete = null;
	private Text textYearComplete = null;
	private Label labelMajor = null;
	private CCombo cComboMajor = null;
	private ComboViewer comboMajorViewer = null;
	private Label labelGPA = null;
	private Text textGPA = null;
	private Label labelNotes = null;
	private Text textAreaNotes = null;
	
	private String name = "";
	private EducationType type = null;
	private CollegeMajor major = null;
	private float gpa = 0.0f;
	private String notes = null;
	private String yearComplete = "";
	
	
	/**
	 * Constructor
	 * 
	 * @param parentShell the parent shell.
	 */
	public EditEducationalItem(Shell parentShell) {
		
		super(parentShell);
	}
	
	
    /**
     * Returns the dialog's size: 310x340, or larger where the platform's font needs it, so every
     * field shows; getInitialLocation centres the dialog using this size.
     * 
     * @return the Point of the initial size.
     */
    protected Point getInitialSize() {
        Point size = super.getInitialSize();
        return new Point(Math.max(size.x, 310), Math.max(size.y, 340));
    }

	
    /**
     * Returns the initial location of the dialog, centered on the display.
     * 
     * @return the Point encompasing the initial location.
     */
    protected Point getInitialLocation(Point initialSize) {
        // Centres on the whole display, e.g. 1280x1024 with 310x340 gives (485, 342). A dialog
        // larger than the display gets a negative offset.
        Rectangle bounds = getShell().getDisplay().getBounds();
        int xDiff = bounds.width - initialSize.x;
        int yDiff = bounds.height - initialSize.y;
        return new Point((xDiff / 2),(yDiff / 2));
    }

    
	protected Control createContents(Composite parent) {
		
		Control contents = super.createContents(parent);
		setTitle("Add/Edit Educational Information");
		setMessage("Add or update an educational record for the given volunteer.");
		return contents;
	}	

	
	protected void createButtonsForButtonBar(Composite parent) {
		
		createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL, true);
		createButton(parent, IDialogConstants.CANCEL_ID, IDialogConstants.CANCEL_LABEL, false);	
	
    }
	
	
	protected Control createDialogArea(Composite parent) {
		
		Composite dialogAreaComposite = (Composite)super.createDialogArea(parent);
		Composite composite = new Composite(dialogAreaComposite,SWT.NONE);
		
		// create layout data
		GridData nameTextData = new GridData();
		nameTextData.grabExcessHorizontalSpace = true;
		nameTextData.verticalAlignment = GridData.CENTER;
		nameTextData.horizontalAlignment = GridData.FILL;
		
		GridData yearCompleteTextData = new GridData();
		yearCompleteTextData.grabExcessHorizontalSpace = true;
		yearCompleteTextData.verticalAlignment = GridData.CENTER;
		yearCompleteTextData.horizontalAlignment = GridData.FILL;
		
		GridData gpaTextData = new GridData();
		gpaTextData.grabExcessHorizontalSpace = true;
		gpaTextData.verticalAlignment = GridData.CENTER;
		gpaTextData.horizontalAlignment = GridData.FILL;

		GridData notesTextData = new GridData();
		notesTextData.horizontalSpan = 2;
		notesTextData.verticalAlignment = GridData.FILL;
		notesTextData.grabExcessHorizontalSpace = true;
		notesTextData.horizontalAlignment = GridData.FILL;
		
		GridData notesLabelData = new GridData();
		notesLabelData.horizontalSpan = 2;
		
		GridData gpaLabelData = new GridData();
		gpaLabelData.horizontalAlignment = GridData.END;
		gpaLabelData.verticalAlignment = GridData.CENTER;
		
		GridData majorLabelData = new GridData();
		majorLabelData.horizontalAlignment = GridData.END;
		majorLabelData.verticalAlignment = GridData.CENTER;
		
		GridData yearCompleteLabelData = new GridData();
		yearCompleteLabelData.horizontalAlignment = GridData.END;
		yearCompleteLabelData.verticalAlignment = GridData.CENTER;		
		
		GridData typeLabelData = new GridData();
		typeLabelData.horizontalAlignment = GridData.END;
		typeLabelData.verticalAlignment = GridData.CENTER;
		
		GridData nameLabelData = new GridData();
		nameLabelData.horizontalAlignment = GridData.END;
		nameLabelData.verticalAlignment = GridData.CENTER;
	
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 2;

		// create widgets
		labelName = new Label(composite,SWT.NONE);
		labelName.setText("Institutions Name");
		labelName.setLayoutData(nameLabelData);
		textName = new Text(composite, SWT.BORDER);
		textName.setLayoutData(nameTextData);
		// Selects the whole text on any traversal into or out of the field, so typing replaces the
		// old value.
		textName.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				textName.selectAll();
			}
		});
		
		
		labelType = new Label(composite,SWT.NONE);
		labelType.setText("Institution Type");
		labelType.setLayoutData(typeLabelData);
		createComboType(composite);
		
		labelYearComplete = new Label(composite,SWT.NONE);
		labelYearComplete.setText("Completion Year");
		labelYearComplete.setLayoutData(yearCompleteLabelData);
		textYearComplete = new Text(composite, SWT.BORDER);
		textYearComplete.setLayoutData(yearCompleteTextData);
		textYearComplete.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				textYearComplete.selectAll();
			}
		});

		labelMajor = new Label(composite,SWT.NONE);
		labelMajor.setText("Field of Study");
		labelMajor.setLayoutData(majorLabelData);
		createComboMajor(composite);

		labelGPA = new Label(composite,SWT.NONE);
		labelGPA.setText("GPA");
		labelGPA.setLayoutData(gpaLabelData);
		textGPA = new Text(composite, SWT.BORDER);
		textGPA.setLayoutData(gpaTextData);
		textGPA.addFocusListener(new WidgetFocusListener());
		
		
		labelNotes = new Label(composite,SWT.NONE);
		labelNotes.setText("Notes:");
		labelNotes.setLayoutData(notesLabelData);
		textAreaNotes = new Text(composite, SWT.WRAP | SWT.MULTI | SWT.V_SCROLL);
		// Height is four lines of the current font and must be set before the layout runs.
		notesTextData.heightHint = textAreaNotes.getLineHeight() * 4;
		textAreaNotes.setLayoutData(notesTextData);
		textAreaNotes.addFocusListener(new WidgetFocusListener());		
		
		// set layout data
		GridData gridData = new GridData(GridData.FILL_BOTH);
		composite.setLayoutData(gridData);
		composite.setLayout(gridLayout);

		// Tab order covers only the input widgets and skips the labels.
		composite.setTabList(new Control[] { textName, cComboType, textYearComplete, cComboMajor, textGPA, textAreaNotes });

		// return for Dialog
		return parent;	
	}

	
	private void createComboType(Composite parent) {
		
		// create layout data
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		
		// create widget				
		cComboType = new CCombo(parent,SWT.BORDER);
		cComboType.setLayoutData(gridData);
		
		// turn Return into a tab to the next field
		cComboType.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = true;
					e.detail = SWT.TRAVERSE_TAB_NEXT;
				}				
			}
		});
		
		// create viewer
		comboTypeViewer = new ComboViewer(cComboType);
		comboTypeViewer.setLabelProvider(new TypeLabelProvider());
		comboTypeViewer.setContentProvider(new TypeContentProvider());
		// The input is the values of the type map, shown sorted by label.
		comboTypeViewer.setInput(EducationTypes.create().getTypeData().values());
		comboTypeViewer.setSorter(new ViewerSorter());
	}
	
	
	private void createComboMajor(Composite parent) {
		
		// create layout data
		GridData gridData = new GridData();
		gridData.grabExcessHorizontalSpace = true;
		gridData.verticalAlignment = GridData.CENTER;
		gridData.horizontalAlignment = GridData.FILL;
		
		// create widget				
		cComboMajor = new CCombo(parent,SWT.BORDER);
		cComboMajor.setLayoutData(gridData);
		
		// turn Return into a tab to the next field
		cComboMajor.addTraverseListener(new TraverseListener() {
			public void keyTraversed(TraverseEvent e) {
				if (e.detail == SWT.TRAVERSE_RETURN) {
					e.doit = true;
					e.detail = SWT.TRAVERSE_TAB_NEXT;
				}				
			}
		});
		
		// create viewer
		comboMajorViewer = new ComboViewer(cComboMajor);
		comboMajorViewer.setLabelProvider(new MajorLabelProvider());
		comboMajorViewer.setContentProvider(new MajorContentProvider());
		// Same setup as the type combo, using the college major data.
		comboMajorViewer.setInput(CollegeMajors.createCollegeMajorSet().getCollegeMajorData().values());
		comboMajorViewer.setSorter(new ViewerSorter());
	}	
	
	
    /**
     * Opens the dialog.  This handles initial state of the dialog.
     * 
     * @return int
     */
	public int open() {
		
		// disable the OK button
		//
		getButton(IDialogConstants.OK_ID).setEnabled(false);
		establishEventHandlers();
		return super.open();
	}
	

	protected void okPressed() {
		
		// Check to see if an edited 'Type' was provided.  If so add it to the repository
		//
		if (cComboType.getText().length() > 0) {
			
			String type = cComboType.getText();
			EducationType typeObj = EducationTypes.create().getType(type);
			
			if (typeObj == null)
				EducationTypes.create().addType(type);
			
		}		
		
		// Check to see if an edited 'Major' was provided.  If so add it to the repository
		//
		if (cComboMajor.getText().length() > 0) {
			
			String major = cComboMajor.getText();
			CollegeMajor majorObj = CollegeMajors.createCollegeMajorSet().getCollegeMajor(major);
			
			if (majorObj == null)
				CollegeMajors.createCollegeMajorSet().addCollegeMajor(major);
		}
		
		
		// get the text input from the fields of the dialog		
		name = textName.getText();
		// The selection is null when the user typed text instead of picking an item; the typed
		// type or major, stored above, is then taken from its repository.
		type = (EducationType)((StructuredSelection)comboTypeViewer.getSelection()).getFirstElement();	
		if (type == null)
			type = EducationTypes.create().getType(cComboType.getText());
		major = (CollegeMajor)((StructuredSelection)comboMajorViewer.getSelection()).getFirstElement();	
		if (major == null)
			major = CollegeMajors.createCollegeMajorSet().getCollegeMajor(cComboMajor.getText());
		yearComplete = textYearComplete.getText();
		notes = textAreaNotes.getText();		

		try {
			gpa = Float.parseFloat(textGPA.getText());
		}
		catch (NumberFormatException e1) {
			// A blank or unparsable GPA is stored as 0.0. handleEvent only rejects text that is
			// non-empty and unparsable.
			gpa = 0.0f;
		}
		
		super.okPressed();
	}


    /**
     * Establishes all the event handler listeners for this class.
     */
    private void establishEventHandlers() {
					
		// populate field handlers
    	textName.addListener(SWT.Modify, this);
    	textYearComplete.addListener(SWT.Modify, this);
    	textGPA.addListener(SWT.Modify, this);
    	textAreaNotes.addListener(SWT.Modify, this);
    	cComboType.addListener(SWT.Modify, this);
    	cComboMajor.addListener(SWT.Modify, this);
		
		// combo handlers
		cComboType.addSelectionListener(this);
		cComboMajor.addSelectionListener(this);
	}	
    
	
    /**
     * Unused.
     * 
     * @param e SelectionEvent
     */
    public void widgetDefaultSelected(SelectionEvent e) {
		;
	}

    public void widgetSelected(SelectionEvent e) {

    	// A combo selection causes no Modify event on the text field, so validation is run
    	// directly here.
    	handleEvent(null);
    }
	
    /**
     * Handles the Modify event from the widgets for this dialog.  Provides
     * input verification.
     * 
     * @param event Event
     */
	public void handleEvent(Event event) {
	
		// verify name is non-nul
		if (textName.getText().length() < 1) {
			setError("The institution name can not be blank.");
			return;
		}
		
		// verify type is selected
		if ((cComboType.getText().length() < 1) &&
			(((StructuredSelection)comboTypeViewer.getSelection()).getFirstElement() == null)) {
			setError("The valid educational type must be selected.");
			return;			
		}

		// verify the GPA is a valid float
		try {			
			// An empty GPA is allowed.
			if (textGPA.getText().length() > 0) 
				Float.parseFloat(textGPA.getText());
		}
		catch (Exception e) {		
			setError("The GPA must be a valid number in the form #.# (e.g. 3.4)");
			return;
		}
		
		// disable error message and enable the OK button
		setErrorMessage(null);
		getButton(IDialogConstants.OK_ID).setEnabled(true);
	}
    
    
    /**
     * Sets the error.
     * 
     * @param error String
     */
    private void setError(String error) {
		
    	setErrorMessage(error);
		getButton(IDialogConstants.OK_ID).setEnabled(false);    	
    }

	
    /**
     * Returns the name.
     * 
     * @return String
     */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name.
	 * 
	 * @param name String
	 */
	public void setName(String name) {
		// Setters write to the widgets directly, so they work only after create() and before the
		// dialog is disposed.
		textName.setText(name);
	}

	
	/**
	 * Returns the type.
	 * 
	 * @return EducationType
	 */
	public EducationType getType() {
		return type;
	}

	
	/**
	 * Sets the type.
	 * 
	 * @param type EducationType
	 */
	public void setType(EducationType type) {
		// The selection is applied only if the viewer holds an equal element.
		comboTypeViewer.setSelection(new StructuredSelection(type));
	}

	
	/**
	 * Returns the year complete.
	 * 
	 * @return String
	 */
	public String getYearComplete() {
		return yearComplete;
	}

	
	/**
	 * Sets the year complete.
	 * 
	 * @param yearComplete String
	 */
	public void setYearComplete(String yearComplete) {
		textYearComplete.setText(yearComplete);
	}

	
	/**
	 * Returns the major.
	 * 
	 * @return CollegeMajor
	 */
	public CollegeMajor getMajor() {
		return major;
	}
	
	
	/**
	 * Sets the major.
	 * 
	 * @param major CollegeMajor
	 */
	public void setMajor(CollegeMajor major) {
		comboMajorViewer.setSelection(new StructuredSelection(major));
	}
	
	
	/**
	 * Returns the GPA.
	 * 
	 * @return float
	 */
	public float getGPA() {
		return gpa;
	}

	
	/**
	 * Sets the GPA.
	 * 
	 * @param gpa float
	 */
	public void setGpa(float gpa) {
		// Writes the float form, e.g. 3.4 shows as "3.4" and 0 shows as "0.0".
		textGPA.setText(String.valueOf(gpa));
	}

	
	/**
	 * Returns the Notes.
	 * 
	 * @return String
	 */
	public String getNotes() {
		return notes;
	}

	
	/**
	 * Sets the notes.
	 * 
	 * @param notes String
	 */
	public void setNotes(String notes) {
		textAreaNotes.setText(notes);
	}

}
