/*
 * Shows one agency's or one volunteer's volunteering hours in a sortable table below a
 * HoursInputComposite. The page loads dataModel from the VolunteeringData set for id, listens to
 * the input composite, keeps table and model in step, and passes each change on to its own
 * listeners. A double-click loads a row into the input form for editing, and the Delete key marks
 * the selected rows deleted. doSave writes new items through add and existing ones through update,
 * then reloads the model.
 */
package com.ixrilia.voltrack.core.volunteering.ui.table;

import com.ixrilia.voltrack.core.collection.VolunteeringData;
import com.ixrilia.voltrack.core.data.VolunteeringDataItem;
import com.ixrilia.voltrack.core.ui.AutoResizeTableLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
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

public class HoursTablePage extends FormPage implements IHoursTableChangedListener {
	
	protected static final String COLUMN1 = "Date"; //$NON-NLS-1$
	protected static final String COLUMN2 = "NAME"; //$NON-NLS-1$
	protected static final String COLUMN3 = "DURATION"; //$NON-NLS-1$
	protected static final String COLUMN4 = "DESCRIPTION"; //$NON-NLS-1$
	protected static final String COLUMN5 = "SIGNOFFPERSON"; //$NON-NLS-1$
	/**
	 * Order matches the label provider's column indices; the same keys select the sort field in
	 * HoursTableSorter.
	 */
	private static final String[] COLUMN_PROPERTIES = {COLUMN1, COLUMN2, COLUMN3, COLUMN4, COLUMN5};
	
	private FormToolkit toolkit = null; 
	private ScrolledForm form = null;
	private Table tableHours = null;
	private TableViewer tableViewer = null;
	private HoursInputComposite hoursInputComposite = null;
	private int id = -1;
	private HoursTableType type = null;
	/**
	 * Null until the page is shown; until saved it holds both new items and items flagged deleted,
	 * because removal only flags items and takes them out of the viewer.
	 */
	private List<VolunteeringDataItem> dataModel = null;
	private List<IHoursTableChangedListener>listeners = new ArrayList<IHoursTableChangedListener>();

	/**
	 * 
	 * @param editor
	 * @param id
	 */
	public HoursTablePage(FormEditor editor, String editorID, String title, int id, HoursTableType type) {
		super(editor, editorID, title);
		this.type = type;
		this.id = id;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.ui.forms.editor.FormPage#createFormContent(org.eclipse.ui.forms.IManagedForm)
	 */
	protected void createFormContent(IManagedForm managedForm) {
		form = managedForm.getForm();
		toolkit = managedForm.getToolkit();
		FormColors colors = toolkit.getColors();
		Color gbg = colors.getColor(IFormColors.TB_BG);
		Color bg = colors.getBackground();
		toolkit.getHyperlinkGroup().setHyperlinkUnderlineMode(HyperlinkSettings.UNDERLINE_HOVER);
		form.setText(getTitle());
		colors.initializeSectionToolBarColors();
        form.getForm().setTextBackground(new Color[] { bg, gbg, }, new int [] {100}, true);
		form.getForm().setHeadColor(IFormColors.H_BOTTOM_KEYLINE2, colors.getColor(IFormColors.TB_BORDER));
		form.getForm().setSeparatorVisible(true);
		// The input composite is created before the table so it sits above it in the body's
		// single-column GridLayout.
		this.createHoursInputComposite();
		this.createHoursTable();
		form.getBody().setLayout(new GridLayout());
		// Registered last because itemAdded and itemRemoved use tableViewer and dataModel, which
		// createHoursTable sets up.
		this.hoursInputComposite.addChangeListener(this);
	}

	/**
	 * This method initializes hoursInputComposite	
	 *
	 */
	private void createHoursInputComposite() {
		GridData gridDataHoursInput = new GridData();
		gridDataHoursInput.horizontalAlignment = GridData.FILL;
		gridDataHoursInput.grabExcessVerticalSpace = false;
		gridDataHoursInput.grabExcessHorizontalSpace = true;
		gridDataHoursInput.heightHint = 148;
		gridDataHoursInput.verticalAlignment = GridData.CENTER;
		this.hoursInputComposite = new HoursInputComposite(form.getBody(), toolkit, SWT.NONE, type, id);
		this.hoursInputComposite.setLayoutData(gridDataHoursInput);
		if (type.equals(HoursTableType.Agency)){
			hoursInputComposite.setNameLabel("Volunteer"); //$NON-NLS-1$
		} else if (type.equals(HoursTableType.Volunteer)){
			hoursInputComposite.setNameLabel("Agency"); //$NON-NLS-1$
		} else {
			hoursInputComposite.setNameLabel(null);
		}
	}

	/**
	 * This method initializes tableHours	
	 *
	 */
	private void createHoursTable() {
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		gridData.grabExcessVerticalSpace = true;
		gridData.verticalAlignment = GridData.FILL;
		// MULTI lets several rows be selected so the Delete key can remove them together.
		this.tableHours = toolkit.createTable(form.getBody(), SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL | SWT.MULTI);
		this.tableHours.setHeaderVisible(true);
		this.tableHours.setLinesVisible(true);
		this.tableHours.setLayoutData(gridData);
		tableViewer = new TableViewer(this.tableHours);
		tableViewer.setContentProvider(new HoursContentProvider());
		tableViewer.setLabelProvider(new HoursLabelProvider(type));
		tableViewer.setColumnProperties(COLUMN_PROPERTIES);
		// Starts sorted by date, matching the sort column and direction set on the table further
		// down.
		tableViewer.setSorter(new HoursTableSorter(COLUMN1, type));
		tableViewer.addDoubleClickListener(new IDoubleClickListener(){

			public void doubleClick(DoubleClickEvent event) {
				VolunteeringDataItem vdi = (VolunteeringDataItem)((StructuredSelection)tableViewer.getSelection()).getFirstElement();
				if (vdi == null){
					return;
				}
				// Fills the input form with the row and switches it to update mode; the edited
				// item returns later through itemAdded.
				hoursInputComposite.setItemToUpdate(vdi);
			}
			
		});
		tableHours.addKeyListener(new KeyAdapter(){
			@SuppressWarnings("unchecked")
			public void keyReleased(KeyEvent e) {
				// Every selected row is marked deleted.
				if (e.keyCode == SWT.DEL){
					for(Object o: ((StructuredSelection)tableViewer.getSelection()).toList()){
						// Goes through this page's own itemRemoved, so each item is flagged,
						// removed from the viewer and passed on to listeners while staying in
						// dataModel for doSave.
						itemRemoved((VolunteeringDataItem)o);
					}
				}
			}
		});
		AutoResizeTableLayout layout = new AutoResizeTableLayout(tableHours);
		String[] columnLabels = {"Date", type.equals(HoursTableType.Agency)?"Volunteer":"Agency", "Duration", "Description", "Authorized by"}; //$NON-NLS-1$ //$NON-NLS-2$
		// Date and duration get fixed widths of 70 pixels; the others share the remaining width by
		// weight, so Description gets 90 of every 170 parts.
		int[] columnSizes = {70,50,70,90,30};
		for (int i=0; i<columnLabels.length; i++){
			TableColumn column = new TableColumn(tableHours, SWT.LEFT);
			if (i == 0 || i == 2){
				layout.addColumnData(new ColumnPixelData(columnSizes[i]));
			} else {
				layout.addColumnData(new ColumnWeightData(columnSizes[i]));
			}
			column.setMoveable(false);
			column.setText(columnLabels[i]);
			// The loop variable is copied into a final local so the listener below can read it.
			final int columnIndex = i; 
			if (i != 5){
				column.addSelectionListener(new SelectionAdapter(){
					public void widgetSelected(SelectionEvent e) {
						HoursTableSorter sorter = null;
						switch(columnIndex){
						case 0:
							sorter = new HoursTableSorter(COLUMN1, type);
							break;
						case 1:
							sorter = new HoursTableSorter(COLUMN2, type);
							break;
						case 2:
							sorter = new HoursTableSorter(COLUMN3, type);
							break;
						// The description column has no sorter, so clicking it leaves the current
						// order and indicator unchanged.
						case 3: //do nothing
							return;
						case 4:
							sorter = new HoursTableSorter(COLUMN5, type);
							break;
						default:
							sorter = new HoursTableSorter(COLUMN1, type);
						}
						tableViewer.setSorter(sorter);
						tableHours.setSortColumn(tableHours.getColumn(columnIndex));
						// Each click builds a fresh sorter, and its direction drives the arrow
						// shown on the header.
						tableHours.setSortDirection(sorter.getDirection());
					}	
				});
			}
		}
		tableHours.setLayout(layout);
		tableHours.setSortColumn(tableHours.getColumn(0));
		tableHours.setSortDirection(SWT.DOWN);
		this.setDataModel();
	}

	public void doSave(IProgressMonitor monitor) {
		super.doSave(monitor);
		// The page's model exists only once the page was shown; an unopened page has nothing to save.
		if (this.dataModel == null)
			return;
		for(VolunteeringDataItem item: this.dataModel){
			// New items that were deleted before saving are skipped; stored items, deleted or not,
			// go to update with their current flag.
			if (item.getID() == -1 && item.isDeleted() == false){
				VolunteeringData.createVolunteerDataSet().add(item);
			} else if (item.getID() >= 0){
				VolunteeringData.createVolunteerDataSet().update(item);
			}
			setDataModel();
		}
	}
	
	public void itemAdded(VolunteeringDataItem item){
		// The viewer's sorter places the new row; dataModel is kept separately so doSave sees the
		// item.
		this.tableViewer.add(item);
		// An updated item comes back through here and is already in the model.
		if (!this.dataModel.contains(item))
			this.dataModel.add(item);
		for (IHoursTableChangedListener listener: this.listeners){
			listener.itemAdded(item);
		}
	}
	
	/**
	 * Replaces dataModel with a fresh copy from the data set and resets the viewer input, so
	 * unsaved additions in the old list are dropped; any type other than Agency loads by volunteer
	 * id.
	 */
	private void setDataModel(){
		if (this.type == HoursTableType.Agency){
			dataModel = new Vector<VolunteeringDataItem>(VolunteeringData.createVolunteerDataSet().getVolunteerInfoDataForAgency(id).values());
			this.tableViewer.setInput(dataModel);
		} else {
			dataModel = new Vector<VolunteeringDataItem>(VolunteeringData.createVolunteerDataSet().getVolunteerInfoDataForVolunteer(id).values());
			this.tableViewer.setInput(dataModel);
		}
	}
	
	public void itemRemoved(VolunteeringDataItem item){
		// The item is flagged instead of taken out of dataModel, so doSave can still send the
		// deletion through update.
		item.setDeleted(true);
		this.tableViewer.remove(item);
		for (IHoursTableChangedListener listener: this.listeners){
			listener.itemRemoved(item);
		}
	}

	public void addChangeListener(IHoursTableChangedListener listener) {
		this.listeners.add(listener);
	}

	public void removeChangeListener(IHoursTableChangedListener listener) {
		this.listeners.remove(listener);
	}
}
