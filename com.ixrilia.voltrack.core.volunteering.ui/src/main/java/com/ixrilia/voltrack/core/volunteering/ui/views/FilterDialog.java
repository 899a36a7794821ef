/*
 * Modal dialog that edits a name pattern, a contains or doesn't-contain choice and a set of
 * volunteer statuses. It is seeded from the first VolunteerListFilter passed to the constructor,
 * and open writes that filter's values into the widgets. On OK the widget values are copied into
 * plain fields, which the getters return after the dialog has closed. Clear resets only the
 * widgets, and nothing is kept unless OK is pressed.
 */
package com.ixrilia.voltrack.core.volunteering.ui.views;

import com.ixrilia.voltrack.core.collection.VolunteerStatuses;
import com.ixrilia.voltrack.core.data.VolunteerStatus;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusContentProvider;
import com.ixrilia.voltrack.core.volunteering.ui.viewer.StatusLabelProvider;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ListViewer;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.ViewerFilter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This class provides a means for filtering volunteer data.
 *
 */
public class FilterDialog extends TitleAreaDialog {

	/**
	 * These widgets are built in createDialogArea and are null until the dialog's contents are
	 * created.
	 */
	private Label labelName                                     = null;
	private Combo comboMatchType                                = null;
	private Text textPattern                                  = null;
	private Label labelStatus                                   = null;
	private List listStatuses                                 = null;
	private ListViewer listViewer                             = null;
	private Button buttonReset                                  = null;
	
	/**
	 * Statuses captured at OK. It is null when none were selected and is never an empty array.
	 */
	VolunteerStatus[] statusList = null;
	
	/**
	 * Pattern text captured at OK. It stays null if OK was never pressed.
	 */
	String pattern = null;
	
	/**
	 * Combo index captured at OK: 0 for Contains, 1 for Doesn't Contain.
	 */
	int matchType = 0;
	
	/**
	 * Filter whose values open() puts into the widgets. It is null when the viewer had no filters.
	 */
	VolunteerListFilter currentFilter = null;
	
    /**
     * Constructor
     * @param parent
     */
	public FilterDialog(Shell parent, ViewerFilter[] filters){
		super(parent);
		// Only the first filter is read, and it must be a VolunteerListFilter or the cast throws.
		// The filters array itself must not be null.
		if (filters.length > 0)
			currentFilter = (VolunteerListFilter)filters[0];
	}
	
	/* (non-Javadoc)
	 * @see org.eclipse.jface.window.Window#getInitialSize()
	 */
    @Override
	protected Point getInitialSize() {
    	// 350x300, or larger where the platform's font needs it, so the Clear button shows.
    	Point size = super.getInitialSize();
    	return new Point(Math.max(size.x, 350), Math.max(size.y, 300));
    }

	@Override
	protected Point getInitialLocation(Point initialSize) {
        // center the dialog
        Rectangle r = getShell().getDisplay().getBounds();
        // Centres the dialog on the display bounds. For example, 1920x1080 bounds and a 350x300
        // dialog give the point (785, 390).
        int xDiff = r.width - initialSize.x;
        int yDiff = r.height - initialSize.y;
        return new Point(xDiff/2, yDiff/2);
	}
	
	@Override
	protected Control createContents(Composite parent) {
        // The title and message are set after super.createContents, which builds the title area
        // they write into.
        Control contents = super.createContents(parent);

        setTitle("Filter Content");
        setMessage("This allows filtering of the volunteer list.");

        return contents;
	}

    /**
     * Creates the dialog's buttons.
     * 
     * @param parent
     */
    @Override
    protected void createButtonsForButtonBar(Composite parent) {
        // create OK and Cancel buttons by default
        createButton(parent, IDialogConstants.OK_ID, IDialogConstants.OK_LABEL,
                true);

        // Only OK was created with the default flag true, so pressing Enter in the dialog triggers
        // OK rather than Cancel.
        createButton(parent, IDialogConstants.CANCEL_ID,
                IDialogConstants.CANCEL_LABEL, false);
    }

    @Override
    protected Control createDialogArea(Composite parent) {

        // Builds a three-column grid. Row one holds the Name label, the match combo and the
        // pattern text. Row two holds the Status label and a list spanning two columns. Row three
        // holds the Clear button, spanning all three columns and aligned right.
        Composite composite = new Composite((Composite) super
                .createDialogArea(parent), SWT.NONE);

        GridData gridDataButtonReset = new GridData();
        gridDataButtonReset.horizontalAlignment = GridData.END;
        gridDataButtonReset.horizontalSpan = 3;
        gridDataButtonReset.verticalAlignment = GridData.CENTER;
        
        GridData gridDataLabelName = new GridData();
        gridDataLabelName.horizontalAlignment = GridData.END;
        gridDataLabelName.verticalAlignment = GridData.CENTER;

        GridData gridDataTextPattern = new GridData();
        gridDataTextPattern.horizontalAlignment = GridData.FILL;
        gridDataTextPattern.grabExcessHorizontalSpace = true;
        gridDataTextPattern.verticalAlignment = GridData.CENTER;
        
        GridData gridDataComposite = new GridData();
        gridDataComposite.horizontalAlignment = GridData.FILL;
        gridDataComposite.grabExcessHorizontalSpace = true;

        // GridLayout fills cells in creation order, so reordering these creations rearranges the
        // form.
        labelName = new Label(composite, SWT.NONE);
        labelName.setText("Name");
        labelName.setLayoutData(gridDataLabelName);

        this.createComboMatchType(composite);

        textPattern = new Text(composite, SWT.BORDER);
        textPattern.setLayoutData(gridDataTextPattern);

        this.createListStatuses(composite);
        
        buttonReset = new Button(composite, SWT.NONE);
        buttonReset.setText("Clear");
        buttonReset.setLayoutData(gridDataButtonReset);
        // Fires on a click or on activating Clear from the keyboard.
        buttonReset.addListener(SWT.Selection, new Listener(){
			public void handleEvent(Event event) {
				clearFilters();
			}
        	
        });
        
        // The layout is only applied when the composite is laid out, so setting it after the
        // children were added still places them.
        GridLayout gridLayout = new GridLayout();
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);
        
        composite.setLayoutData(gridDataComposite);

        return parent;
    }

    /**
     * 
     * @param parent
     */
    private void createListStatuses(Composite parent) {

        GridData gridDataLabelStatus = new GridData();
        gridDataLabelStatus.horizontalAlignment = GridData.END;
        gridDataLabelStatus.verticalAlignment = GridData.BEGINNING;

        GridData gridDataListStatus = new GridData();
        gridDataListStatus.horizontalSpan = 2;

        labelStatus = new Label(parent, SWT.NONE);
        labelStatus.setText("Status");
        labelStatus.setLayoutData(gridDataLabelStatus);

        // SWT.MULTI lets several statuses be selected, and okPressed turns the whole selection
        // into statusList.
        listStatuses = new List(parent, SWT.MULTI | SWT.V_SCROLL);
        listStatuses.setLayoutData(gridDataListStatus);

        listViewer = new ListViewer(listStatuses);
        listViewer.setContentProvider(new StatusContentProvider());
        listViewer.setLabelProvider(new StatusLabelProvider());
        // The input is the values collection of the status set's data map, handed to
        // StatusContentProvider.
        listViewer.setInput(VolunteerStatuses.createStatusSet().getStatusData().values());

    }


    /**
     * 
     * @param parent
     */
    private void createComboMatchType(Composite parent) {

        comboMatchType = new Combo(parent, SWT.DROP_DOWN | SWT.READ_ONLY);
        comboMatchType.setText("");
        // The item index is what matchType stores and what open() selects, so these positions must
        // stay 0 and 1.
        comboMatchType.add("Contains", 0);
        comboMatchType.add("Doesn't Contain", 1);
        comboMatchType.select(0);

    }

    @Override
    public int open() {
    	// The widgets are used before super.open(), so the dialog contents must already exist when
    	// a current filter is present.
    	if (currentFilter != null){
    		comboMatchType.select(currentFilter.matchType);
    		textPattern.setText(currentFilter.pattern);
    		// A null or empty status array clears the list selection, matching okPressed, which
    		// stores null when nothing is selected.
    		if (currentFilter.statusList != null && currentFilter.statusList.length > 0)
    			listViewer.setSelection(new StructuredSelection(currentFilter.statusList));
    		else
    			listViewer.setSelection(null);
    	}
    	return super.open();
    }
    
    /**
     * Resets only the widgets. The stored fields change only in okPressed, so Cancel after Clear
     * keeps the earlier values.
     */
    private void clearFilters(){
		comboMatchType.select(0);
		textPattern.setText("");
		listViewer.setSelection(null);
    }
    
	/* (non-Javadoc)
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
    @Override
	protected void okPressed() {
    	// Values are copied out before super.okPressed, which closes the dialog and disposes the
    	// widgets they come from.
    	if (listViewer.getSelection().isEmpty() == false){
    		// Copies element by element into a typed array, because the selection's Object[]
    		// cannot be cast to VolunteerStatus[].
    		Object[] objs = ((StructuredSelection)listViewer.getSelection()).toArray();
    		VolunteerStatus[] volStatus = new VolunteerStatus[objs.length];
    		for (int i=0; i < objs.length; i++ ){
    			volStatus[i] = (VolunteerStatus)objs[i];
    		}
    		this.statusList = volStatus;
    	}else{
    		// An empty selection stores null rather than an empty array, which open() also treats
    		// as "no statuses".
    		this.statusList = null;
    	}
    	this.pattern = textPattern.getText();
    	// SWT.READ_ONLY lets the user only pick one of the two items, so the index is 0 or 1.
    	this.matchType = comboMatchType.getSelectionIndex();
		super.okPressed();
	}

    
	/**
	 * Null until OK is pressed, and also after an OK with no status selected.
	 */
	public VolunteerStatus[] getStatusSelection(){
		return this.statusList;
	}
    
	/**
	 * Null if the dialog has not been confirmed with OK.
	 */
	public String getPatternText(){
		return this.pattern;
	}
	
	/**
	 * 0 (Contains) until OK is pressed, then the combo index from the last OK.
	 */
	public int getMatchType(){
		return this.matchType;
	}
}
