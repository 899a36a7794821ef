package com.ixrilia.voltrack.core.agency.ui.views;

import com.ixrilia.voltrack.core.agency.ui.actions.DeleteAgency;
import com.ixrilia.voltrack.core.agency.ui.actions.EditAgency;
import com.ixrilia.voltrack.core.collection.Agencies;
import com.ixrilia.voltrack.core.data.Agency;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.job.IAgentStatusNotifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.action.GroupMarker;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.IWorkbenchActionConstants;
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Eclipse view that lists the agencies that are not marked deleted, sorted by name, and refreshes
 * whenever the shared agency set reports a change.
 */
public class AgencyList extends ViewPart implements ChangeListener {

	/**
	 * Group marker ids placed first and last in both the view menu and the toolbar, so other
	 * contributions can be inserted around this view's actions.
	 */
	public static final String AGENCY_LIST_VIEW_START = "agencyListViewStart";
	public static final String AGENCY_LIST_VIEW_END = "agencyListViewEnd";
	public static final String ID = "com.ixrilia.voltrack.core.agency.ui.views.AgencyList";
	
	private TableViewer viewer;
	private IAgentStatusNotifier agentNotifier = null;

	
	/*
	 * The content provider class is responsible for
	 * providing objects to the view. It can wrap
	 * existing objects in adapters or simply return
	 * objects as-is. These objects may be sensitive
	 * to the current input of the view, or ignore
	 * it and always show the same content 
	 * (like Task List, for example).
	 */
	 
	class ViewContentProvider implements IStructuredContentProvider {

		public void inputChanged(Viewer v, Object oldInput, Object newInput) {
		}
		public void dispose() {
		}
		/**
		 * Rebuilt on every refresh from the shared agency set; the viewer input is ignored, so the
		 * table always shows the whole set without deleted entries.
		 */
		public Object[] getElements(Object parent) {
			// Traverse the agency list and remove the deleted (marked for deletion) agencies
			// so we don't see them in the table.
			List<Agency> shownAgencies = new ArrayList<Agency> ();
			Iterator<Agency> agencyIterator = Agencies.createAgencySet().getAgencyData().values().iterator();
			while (agencyIterator.hasNext()) {
				Agency agency = agencyIterator.next();
				if (!agency.isDeleted()) {
					shownAgencies.add(agency);
				}
			}		
			return shownAgencies.toArray();
		}
	}
	
	/**
	 * Every column shows the agency name; objects that are not agencies fall back to their plain
	 * label text.
	 */
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider {
		public String getColumnText(Object obj, int index) {
			if (obj instanceof Agency)
				return ((Agency)obj).getName();
			return getText(obj);
		}
		public Image getColumnImage(Object obj, int index) {
			return null;
		}
	}
	/**
	 * Case-insensitive name order, so "abc" and "ABC" count as equal. It casts without a check, so
	 * only Agency elements may reach the table.
	 */
	class NameSorter extends ViewerSorter {
		public int compare(Viewer viewer, Object e1, Object e2) {
			return ((Agency)e1).getName().compareToIgnoreCase(((Agency)e2).getName());
		}
	}

	private EditAgency editAgencyAction;
	private DeleteAgency deleteAgencyAction;

	/**
	 * The constructor.
	 */
	public AgencyList() {
	}

	/**
	 * This is a callback that will allow us to create the viewer and initialize it.
	 */
	public void createPartControl(Composite parent) {
		// SWT.MULTI lets several rows be selected at once; the delete and edit actions receive
		// that selection from this view.
		viewer = new TableViewer(parent, 
				SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL );
		
		
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		// The site is passed only because a non-null input is needed to make the viewer ask for
		// content; the content provider never reads it.
		viewer.setInput(getViewSite());
		
		viewer.getControl().addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				// Delete or Enter pressed with no modifier keys runs the matching
				// action. This calls run() directly, so it does not check whether the action is
				// enabled.
				if (e.character == SWT.DEL && e.stateMask == 0) {
					deleteAgencyAction.run();
				} else if (e.character == SWT.CR  && e.stateMask == 0) {
					editAgencyAction.run();
				}
			}
		});

		// Add a selection changed listener.
		viewer.addSelectionChangedListener (new ISelectionChangedListener() {
			public void selectionChanged(SelectionChangedEvent event) {
				// Buttons are enabled only when the first selected element is an Agency; an empty
				// selection disables them.
				if(event.getSelection() != null && ((StructuredSelection) event.getSelection()).getFirstElement() != null && (((StructuredSelection) event.getSelection()).getFirstElement() instanceof Agency)) {
					enableButtons();
				} else {
					disableButtons(); 
				}
			}
		});


		
		// makeActions must run before the menus are filled and the listeners fire, because those
		// read the action fields and would otherwise find them null.
		makeActions();
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// Registering here makes stateChanged refresh the table whenever agencies are added,
		// edited or deleted.
		Agencies.createAgencySet().addChangeListener(this);
		
		// This agent monitor is used to monitor the online/offline status of the
		// agent.  When the agent goes offline, the table is disabled.
		AgentMonitorJob.AgentMonitor.addStatusNotifier(agentNotifier = new IAgentStatusNotifier() {
			public void agentResult(boolean result) {
				// The notifier can be called off the UI thread, so the enable change is posted to
				// the display thread, and the widget is checked again when that code runs.
				if (Display.getDefault() != null) {
					Display.getDefault().asyncExec(new Runnable() {
						public void run() {
							if (viewer != null && viewer.getTable() != null && !viewer.getTable().isDisposed())
								viewer.getTable().setEnabled(result);
						}	
					});		    
				}
			}
		});

		
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The popup is emptied and filled again each time it opens, so fillLocalMenus does not add
		// duplicate entries.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				AgencyList.this.fillLocalMenus(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registration lets other plugins add items to this popup through the MB_ADDITIONS group.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		fillLocalMenus(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalMenus(IMenuManager manager) {
		manager.add(new GroupMarker(AGENCY_LIST_VIEW_START));
		manager.add(editAgencyAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		manager.add(deleteAgencyAction);
		manager.add(new GroupMarker(AGENCY_LIST_VIEW_END));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		// Establish group start marker for any plugins that extend this view.
		manager.add(new GroupMarker(AGENCY_LIST_VIEW_START));
		manager.add(editAgencyAction);
		// MB_ADDITIONS is a plain marker on the toolbar, while the menu uses a separator with the
		// same id, so contributed toolbar items get no dividing line.
		manager.add(new GroupMarker(IWorkbenchActionConstants.MB_ADDITIONS));
		manager.add(deleteAgencyAction);
		manager.add(new GroupMarker(AGENCY_LIST_VIEW_END));
	}

	private void makeActions() {
		
		deleteAgencyAction = new DeleteAgency(this);
		deleteAgencyAction.setText("Delete");
		deleteAgencyAction.setToolTipText("Delete the current selected agency.");
		deleteAgencyAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif"));
		deleteAgencyAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/dlcl16/delete_item.gif"));
		
		editAgencyAction = new EditAgency(this);
		editAgencyAction.setText("Edit");
		editAgencyAction.setToolTipText("Edit the current selected agency.");
		editAgencyAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/pencil_edit.gif"));
		editAgencyAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/dlcl16/pencil_edit.gif"));

		// Initial state of the buttons.
		disableButtons();
	}

	private void hookDoubleClickAction() {
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editAgencyAction.run();
			}
		});
	}
	/**
	 * Hands the agent status notifier back and stops listening to the agency set, so neither updates the
	 * disposed table.
	 */
	public void dispose() {
		AgentMonitorJob.AgentMonitor.removeStatusNotifier(agentNotifier);
		Agencies.createAgencySet().removeChangeListener(this);
		super.dispose();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	/**
	 * Refreshes labels too, so a renamed agency is redrawn and re-sorted. This assumes change
	 * events arrive on the UI thread.
	 */
	public void stateChanged(ChangeEvent e) {	
		// When the agency list changes - do a refresh.
		viewer.refresh(true);

	}
	
	public TableViewer getViewer () {
		return viewer;
	}
	
	// Disables the buttons in the UI.
	private void disableButtons() {
		deleteAgencyAction.setEnabled(false);
		editAgencyAction.setEnabled(false);
	}
	
	// Enables the buttons in the UI.
	private void enableButtons() {
		deleteAgencyAction.setEnabled(true);
		editAgencyAction.setEnabled(true);
	}

}
