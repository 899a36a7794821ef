package com.ixrilia.voltrack.core.reporting.views;

import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.job.IAgentStatusNotifier;
import com.ixrilia.voltrack.core.reporting.Activator;
import com.ixrilia.voltrack.core.reporting.FileBasedReportSet;
import com.ixrilia.voltrack.core.reporting.collection.Reports;
import com.ixrilia.voltrack.core.reporting.data.Report;
import com.ixrilia.voltrack.core.reporting.data.ReportParameter;
import com.ixrilia.voltrack.core.reporting.dialog.InputDialog;
import com.ixrilia.voltrack.core.reporting.editors.ReportEditorInput;

import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.core.filesystem.IFileInfo;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IEditorDescriptor;
import org.eclipse.ui.IEditorRegistry;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * A workbench view listing the available report definitions. Selecting a
 * report and opening it requests any needed input and then opens the report
 * in the report editor.
 */
public class ReportList extends ViewPart
	implements ChangeListener {

	/**
	 * The ID of the view as specified by the extension.
	 */
	public static final String ID = "com.ixrilia.voltrack.core.reporting.views.ReportList";
	/**
	 * Group markers framing this view's menu and toolbar entries, so other contributions can be
	 * placed relative to them.
	 */
	public static final String REPORT_LIST_VIEW_START = "reportListViewStart";
	public static final String REPORT_LIST_VIEW_END = "reportListViewEnd";

	private TableViewer viewer;
	private IAgentStatusNotifier agentNotifier = null;
	private Action openReportAction;
	
	/**
	 * The content provider class derives the content as a set of report
	 * definitions.
	 */
	class ViewContentProvider implements IStructuredContentProvider 
	{
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {}
		public void dispose() {}
		public Object[] getElements(Object parent) {
			// Elements are read afresh from the report set on each call, so refresh(true) after a
			// change picks up added or removed reports.
			Reports rs = Reports.createReportSet();
			Hashtable<Integer, Report> records =
				rs.getReportData();
			return records.values().toArray();
		}
	}
	
	/**
	 * The label provider derives the label text in the list of reports, using
	 * the report's display name as the displayable text.
	 */
	class ViewLabelProvider 
		extends LabelProvider 
		implements ITableLabelProvider 
	{
		public String getColumnText(Object obj, int index) {
			if(obj instanceof Report) {
				Report r = (Report)obj;
				return r.getDisplayName();
			}
			// Non-report elements get no text.
			return null;
		}
		public Image getColumnImage(Object obj, int index) {
			return null;
		}
	}
	
	/**
	 * A sorter for sorting the order in which reports are contained in the data
	 * viewing list.  The sort is based upon the ordering of the displayable
	 * text appearing in the list.
	 */
	class NameSorter 
		extends ViewerSorter 
	{
	  // For case-insensitive string sorting we need to use the following
	  // overridden method.
	  @Override
	  public int compare(Viewer viewer, Object e1, Object e2){
	    // The casts assume every element is a Report, which holds while the content provider
	    // returns only report set values.
	    String name1 = ((Report) e1).getDisplayName();
	    String name2 = ((Report) e2).getDisplayName();
	    // Comparison ignores case, so "agency Hours" sorts next to "Agency Totals".
	    return name1.compareToIgnoreCase(name2);
	  }
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize
	 * it.
	 */
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.MULTI | SWT	.H_SCROLL | SWT.V_SCROLL);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		viewer.setInput(getViewSite());
		
		viewer.addSelectionChangedListener(new ISelectionChangedListener() {

			public void selectionChanged(SelectionChangedEvent event) {
				// The open action is enabled only when the first selected element is a Report;
				// with multi-select only that first element counts.
				if(event.getSelection() != null && 
						((StructuredSelection)event.getSelection()).getFirstElement() != null &&
						((StructuredSelection)event.getSelection()).getFirstElement() instanceof Report) {
					enableButtons();
				} else {
					disableButtons();
				}
			}});

		// Actions must exist before the menus and toolbar are filled, because the fill methods add
		// openReportAction.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// Registers this view so stateChanged refreshes the list whenever the report set changes.
		Reports.createReportSet().addChangeListener(this);
		
		// Listen for change in agent status
		AgentMonitorJob.AgentMonitor.addStatusNotifier(agentNotifier = new IAgentStatusNotifier() {
			 public void agentResult(final boolean result) {
				 // Status may arrive off the UI thread, so the table update is posted to the
				 // display thread.
				 Display.getDefault().asyncExec(new Runnable(){
					public void run() {
						// the view may have been closed before the posted update runs
						if (!viewer.getTable().isDisposed())
							viewer.getTable().setEnabled(result);
					}});
			 }
			 });
	}

	/**
	 * Menu manager to create a pop-up window from which items can be selected.
	 */
	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The context menu is emptied and rebuilt by fillLocalMenus each time it is shown.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillLocalMenus(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plug-ins contribute to the "additions" slot.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	/**
	 * Contributes items to the local tool-bar and menu actions for this view.
	 */
	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalMenus(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	/**
	 * Contribute local commands to the passed in manager.
	 * @param manager the manager to contribute to
	 */
	private void fillLocalMenus(IMenuManager manager) {
		manager.add(new GroupMarker(REPORT_LIST_VIEW_START));
		manager.add(openReportAction);
		manager.add(new Separator("additions"));
		manager.add(new GroupMarker(REPORT_LIST_VIEW_END));
	}

	/**
	 * Contribute local commands to the passed in manager.
	 * @param manager the manager to contribute to
	 */
	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(new GroupMarker(REPORT_LIST_VIEW_START));
		manager.add(openReportAction);
		manager.add(new GroupMarker("additions"));
		manager.add(new GroupMarker(REPORT_LIST_VIEW_END));
	}

	private void makeActions() {
		openReportAction = new Action() {
			public void run() {
				openEditor();
			}
		};
		openReportAction.setText("Open Report");
		openReportAction.setToolTipText("Opens the current selected report.");
		openReportAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				Activator.PLUGIN_ID, "icons/elcl16/report_generate.gif"));
		openReportAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin(
				Activator.PLUGIN_ID, "icons/dlcl16/report_generate.gif"));
		// Starts disabled until a report is selected.
		disableButtons();
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				openEditor();
			}
		});
	}
	
	/**
	 * Spawns an editor window configured based upon the currently selected
	 * report.
	 */
	protected void openEditor()
	{
		// Used by Enter, double-click and the action alike, so it re-checks the selection instead
		// of trusting the action's enabled state.
		Object selected = ((IStructuredSelection)getViewer().getSelection()).getFirstElement();
		Report report = null;
		Hashtable<String, ReportParameter> params = null;
		if(selected != null && selected instanceof Report) {
			report = (Report)selected;
		}
		if(report == null)
		{
			return;
		}
		if(report.getParameters() != null) 
		{
			Vector<IDataType> data = null;
			params = report.getParameters();
			ReportParameter reportType =
				params.get("ReportType");
			// The ReportType parameter decides whether agencies or volunteers are offered; any
			// other value or null ends with an error dialog.
			String reportKind = reportType.getDefaultValue();
			if(reportKind != null && reportKind.equalsIgnoreCase("agency"))
			{
				data = new Vector<IDataType>(Agencies.createAgencySet().getAgencyData().values());
			} else if (reportKind != null && reportKind.equalsIgnoreCase("volunteer")) {
				data = new Vector<IDataType>(Volunteers.createVolunteerSet().getVolunteerData().values());
			}
			if(data == null)
			{
				MessageDialog.openError(Display.getCurrent().getActiveShell(), "Report Error", 
						"Failed to load required data for report input request.");
				return;
			}
			
			// check for any deleted content, so it can be removed
			{
				// Iterates over a copy so deleted items can be removed from data without
				// disturbing the loop.
				List<IDataType> dtList = new Vector<IDataType>(data);
				for(IDataType dt : dtList)
				{
					if(dt.isDeleted())
					{
						data.remove(dt);
					}
				}
			}
			InputDialog dialog = new InputDialog(Display.getCurrent().getActiveShell(), data);
			if(dialog.open() == Window.CANCEL)
			{
				return;
			}
			// These parameters are set on the report's own table, so the chosen name and dates
			// stay with the Report object for later opens.
			params.get("NameID").setData(dialog.getIDOfSelected());
			// The dialog returns millisecond times, wrapped here as Date values.
			params.get("StartDate").setData(new Date(dialog.getStartDateRange()));
			params.get("EndDate").setData(new Date(dialog.getEndDateRange()));
		}
		FileBasedReportSet reportFiles = new FileBasedReportSet();
		Hashtable<String, IFileInfo> designFiles =
			reportFiles.getAllReportDesignFiles();
		// Design files are looked up by lower-cased file name, so the report's name matches
		// regardless of case.
		IFileInfo designFile = designFiles.get(report.getFileName().toLowerCase());
		if(designFile == null)
		{
			MessageDialog.openError(Display.getCurrent().getActiveShell(), "Report Error", 
					"Failed to access the report file: " + report.getFileName());
			return;
		}
		
		IWorkbenchPage page = getViewSite().getPage();
		IEditorRegistry registry = PlatformUI.getWorkbench().getEditorRegistry();
		IEditorDescriptor desc = 
			registry.getDefaultEditor("a.report");
		try {
			// params stays null for reports without parameters, and the editor input receives it
			// as null.
			page.openEditor(
					new ReportEditorInput(designFile, params), desc.getId());
		} catch (Exception e) {
			// Any failure is logged to the plug-in log as well as shown, since the dialog alone
			// keeps no detail.
			Activator.getDefault().getLog().log(
					new Status(IStatus.ERROR, Activator.PLUGIN_ID, "Failed to open report viewer: " + e));
			MessageDialog.openError(Display.getDefault().getActiveShell(), "Editor Error", "Report viewer failed to open.");
		} 
	}

	/**
	 * Hands the agent status notifier back and stops listening to the report set, so neither updates the
	 * disposed table.
	 */
	public void dispose() {
		AgentMonitorJob.AgentMonitor.removeStatusNotifier(agentNotifier);
		Reports.createReportSet().removeChangeListener(this);
		super.dispose();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}
	
	/**
	 * Refreshes the view if a change was made to the reports.
	 */
	public void stateChanged(ChangeEvent e)
	{
		viewer.refresh(true);
	}
	
	/**
	 * Obtains the viewer for this view.
	 * @return the viewer's reference
	 */
	public TableViewer getViewer()
	{
		return viewer;
	}
	
	// disables the open report action
	private void disableButtons()
	{
		openReportAction.setEnabled(false);
	}
	
	// enables the open report action
	private void enableButtons()
	{
		openReportAction.setEnabled(true);
	}
}
