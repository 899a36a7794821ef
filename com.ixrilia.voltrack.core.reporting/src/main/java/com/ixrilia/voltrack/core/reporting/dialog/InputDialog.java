package com.ixrilia.voltrack.core.reporting.dialog;

import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.Volunteer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.nebula.widgets.cdatetime.CDateTime;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Modal dialog that asks for one named item and a date range; results are read through the getters
 * after OK.
 */
public class InputDialog 
extends Dialog 
{
	private Label labelName = null;
	private Label labelStartDate = null;
	private CDateTime textStartDate = null;
	private Label labelEndDate = null;
	private CDateTime textEndDate = null;
	
	// Combo
	private Combo comboName = null;
	private ComboViewer comboViewer = null;
	
	private Label labelFormatRule = null;
	private Label labelError = null;
	
	private List<IDataType> listData = null;	
	
	/**
	 * Both stay 0 until okPressed passes every check; they hold milliseconds since the epoch.
	 */
	private long startDate = 0;
	private long endDate = 0;
	
	/**
	 * Stays -1 when the dialog is cancelled or nothing was picked.
	 */
	private int idOfSelected = -1;
	/**
	 * Shared by both date widgets, the format hint and the parser in okPressed, so they always
	 * agree.
	 */
	private String pattern = "MM/dd/yyyy";
	
	/**
	 * Constructor
	 * @param parentShell
	 * @param listData
	 */
	public InputDialog(Shell parentShell, List<IDataType> listData) {
		super(parentShell);
		this.listData = listData;
	}

	/**
	 * @return Control
	 */
	@Override
	protected Control createDialogArea(Composite parent) {
		// Create grid data object 
		GridData endDateData = new GridData();
		endDateData.horizontalAlignment = GridData.FILL;
		endDateData.grabExcessHorizontalSpace = true;
		endDateData.verticalAlignment = GridData.CENTER;
		
		GridData endDateLabelData = new GridData();
		endDateLabelData.horizontalAlignment = GridData.END;
		endDateLabelData.verticalAlignment = GridData.CENTER;
		
		GridData startDateLabelData = new GridData();
		startDateLabelData.horizontalAlignment = GridData.END;
		startDateLabelData.verticalAlignment = GridData.CENTER;
		
		GridData nameLabelData = new GridData();
		nameLabelData.horizontalAlignment = GridData.END;
		nameLabelData.verticalAlignment = GridData.CENTER;
		
		GridData startDateData = new GridData();
		startDateData.horizontalAlignment = GridData.FILL;
		startDateData.grabExcessHorizontalSpace = true;
		startDateData.verticalAlignment = GridData.CENTER;
		
		// Setup view layout
		GridLayout gridLayout = new GridLayout();
		// Each row is a label plus a control, so every label needs a partner widget, including the
		// blank filler labels below.
		gridLayout.numColumns = 2;		

		// Name Label
		labelName = new Label(parent, SWT.NONE);
		labelName.setText("Name:");
		labelName.setLayoutData(nameLabelData);
		
		// Name Combo
		createComboName(parent);

		// Start Date Label
		labelStartDate = new Label(parent, SWT.NONE);
		labelStartDate.setText("Start Date Range:");
		labelStartDate.setLayoutData(startDateLabelData);
		
		// Text Start Date
		textStartDate = new CDateTime(parent, 3);
		textStartDate.setFormat(2);
		textStartDate.setEditable(true);
		textStartDate.setStretch(false);
		textStartDate.setPattern(pattern);
		textStartDate.setLayoutData(startDateData);
		
		// End Date Label
		labelEndDate = new Label(parent, SWT.NONE);
		labelEndDate.setText("End Date Range:");
		labelEndDate.setLayoutData(endDateLabelData);
		
		// Text End Date
		textEndDate = new CDateTime(parent, 3);
		textEndDate.setFormat(2);
		textEndDate.setEditable(true);
		textEndDate.setStretch(false);
		textEndDate.setPattern(pattern);
		textEndDate.setLayoutData(endDateData);
		
		// Setup parent layout
		parent.setLayout(gridLayout);
		
		// Create blank label
		new Label(parent, SWT.NONE);
		
		// Create format label
		labelFormatRule = new Label(parent, SWT.NONE);
		// Shows the pattern upper-cased, for example "MM/DD/YYYY".
		labelFormatRule.setText("Date Format: " + pattern.toUpperCase());
		
		// Create blank label for error and initialize
		new Label(parent, SWT.NONE);
		labelError = new Label(parent, SWT.NONE);
		labelError.setText("");
		
		// Set before super.createDialogArea, which may lay the area out again.
		parent.setSize(new Point(302,122));
		
		// Force modal state
		setBlockOnOpen(true);
		
		// Set shell text
		getShell().setText("Report Input");
		
		// Default processing
		return  super.createDialogArea(parent);
	}

	/**
	 * Creates the combo shown on the UI for names
	 * @param parent
	 */
	private void createComboName(Composite parent) {
		// Create grid data object 
		GridData comboData = new GridData();
		comboData.horizontalAlignment = GridData.BEGINNING;
		comboData.verticalAlignment = GridData.CENTER;
		
		// Create new combo and assign data
		comboName = new Combo(parent, SWT.NONE);
		comboName.setLayoutData(comboData);	

		// Create the combo viewer and set providers and sorter
		comboViewer = new ComboViewer(comboName);
		comboViewer.setContentProvider(new ContentProvider());
		comboViewer.setLabelProvider(new InputDialogLabelProvider());
		comboViewer.setSorter(new Sorter());
		
		// Fill
		if (listData != null)
			comboViewer.setInput(listData);
	}

	/**
	 * This function is called after the OK button is pressed
	 * @return void
	 */
	@Override
	protected void okPressed() {
		// Each later check overwrites this, so only the last failing check's message is shown.
		String errorText = "";
		
		// Capture selected combo
		IStructuredSelection selection = (IStructuredSelection)comboViewer.getSelection();
		if (selection != null && selection.getFirstElement() != null)
			idOfSelected = ((IDataType)selection.getFirstElement()).getID();
		else
			errorText = "A name must be selected.";
		
		// Verify Date formats are correct for start/end times
		SimpleDateFormat df = new SimpleDateFormat(pattern);
		Date start=null;
		Date end=null;
		try {
			// If the start date fails to parse, the end date is never parsed and both fall back to
			// today below.
			start = df.parse(textStartDate.getText());
			end = df.parse(textEndDate.getText());
		}
		catch (ParseException pe) {
			errorText = "A date is imporperly formatted.  Please check the dates are correct.";
		}
		
		// If either date is null, set to today
		if (start==null) {
			// Blank or unparsable dates become the current time, so an empty range covers only
			// now.
			start = Calendar.getInstance().getTime();
		}
		if (end==null) {
			end = Calendar.getInstance().getTime();
		}
		
		// Verify start date is before end date
		if (start.getTime() > end.getTime()) {
			errorText = "Can start the range after the end range value.";
		}
		
		// Check for an error
		if (errorText.length() > 0) {
			labelError.setText(errorText);
			labelError.setVisible(true);
			labelError.setEnabled(true);
			// The label was laid out empty: size the dialog again so the message is seen.
			getShell().pack();
			// Returning without calling super keeps the dialog open so the user can correct the
			// input.
			return;
		}
		
		// Assign times
		startDate = start.getTime();
		endDate = end.getTime();
		
		super.okPressed();
	}
	
	/**
	 * @param listData
	 */
	public void setData(List<IDataType> listData) {
		// Needs createDialogArea to have run first; before that comboViewer is null.
		comboViewer.setInput(listData);
	}
	
	/**
	 * @return int
	 */
	public int getIDOfSelected() {
		return idOfSelected;
	}
	
	/**
	 * @return long
	 */
	public long getStartDateRange() {
		return startDate;
	}

	/**
	 * @return long
	 */
	public long getEndDateRange() {
		return endDate;
	}
	
	/**
	 * Content Provider
	 */
	private class ContentProvider 
	implements IStructuredContentProvider 
	{
		/**
		 * @return void
		 */
		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			
		}

		/**
		 * @return void
		 */
		public void dispose() {
			
		}

		/**
		 * @return Object[]
		 */
		public Object[] getElements(Object inputElement) {
			// Any input that is not a List shows as an empty combo.
			if (inputElement instanceof List)
				return ((List<?>)inputElement).toArray();
			else 
				return new Object[0];
		}
	}
		
	/**
	 * Label Provider
	 */
	private class InputDialogLabelProvider 
	extends LabelProvider
	{
		/**
		 * @return String
		 */
		public String getText(Object element) {
			// Agencies and volunteers show their names; any other item falls back to its numeric
			// ID.
			if (element instanceof Agency)
				return ((Agency)element).getName();
			else if (element instanceof Volunteer)
				return ((Volunteer)element).getFullnameLastFirstWithMiddle();
			else if (element instanceof IDataType)
				return Integer.toString(((IDataType)element).getID());

			return null;
		}
	}
	
	/**
	 * Sorter for Combo Viewer
	 */
	private class Sorter 
	extends ViewerSorter
	{
		public int compare(Viewer viewer, Object e1, Object e2) {
			// Only e1 is tested; both elements are assumed to be of the same kind since the combo
			// holds one list.
			if (e1 instanceof Agency) {
				return getComparator().compare(((Agency)e1).getName(), ((Agency)e2).getName());
			} else if (e1 instanceof Volunteer) {
				return getComparator().compare(((Volunteer)e1).getFullnameLastFirstWithMiddle(), 
						((Volunteer)e2).getFullnameLastFirstWithMiddle());
			}

			return super.compare(viewer, e1, e2);
		}
	}	
	
}
