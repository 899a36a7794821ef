/*
 * Workbench view listing every volunteer not marked deleted, sorted case-insensitively by full
 * name, with edit, delete and filter actions in its pull-down menu, toolbar and context menu.
 * createPartControl builds the table and wires keys, selection, double click and menus to the
 * actions. It then subscribes to the volunteer set's changes and to an agent status notifier, and
 * dispose removes both subscriptions. A change to the volunteer set refreshes the table, and an
 * agent result enables or disables it. Edit and delete are enabled only while the first selected
 * element is a Volunteer.
 */
package com.ixrilia.voltrack.core.volunteering.ui.views;

import com.ixrilia.voltrack.core.collection.Volunteers;
import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.job.IAgentStatusNotifier;
import com.ixrilia.voltrack.core.volunteering.ui.action.DeleteVolunteer;
import com.ixrilia.voltrack.core.volunteering.ui.action.EditVolunteer;
import com.ixrilia.voltrack.core.volunteering.ui.action.FilterListAction;

import java.util.ArrayList;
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
import org.eclipse.jface.viewers.ViewerFilter;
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
 * This sets up a JFace TableView for displaying a list of volunteers.
 *
 */
public class VolunteerList extends ViewPart implements ChangeListener {
	public static final String ID = "com.ixrilia.voltrack.core.volunteering.ui.views.VolunteerList";
	/**
	 * These group markers go first and last in the view's menus and toolbar, so contributions can
	 * be anchored around the view's own actions.
	 */
	public static final String VOLUNTEER_LIST_VIEW_START = "volunteerListViewStart";
	public static final String VOLUNTEER_LIST_VIEW_END   = "volunteerListViewEnd";
	private TableViewer viewer;
	/**
	 * Kept so dispose can remove the same notifier instance that was registered.
	 */
	private IAgentStatusNotifier agentNotifier = null;
    private EditVolunteer editVolunteerAction;
    private DeleteVolunteer deleteVolunteerAction;
    private FilterListAction filterListAction;

    /**
     * The content provider class is responsible for providing objects
     * to the view. For this implementation, we use the actual volunteer
     * objects.
     */
    class ViewContentProvider implements IStructuredContentProvider {
    	
    	public void inputChanged(Viewer v, Object oldInput, Object newInput) {
    	}
    	
    	public void dispose() {
    	}
    	
    	/**
    	 * Ignores the input and rebuilds the list from the volunteer set on every call, skipping
    	 * deleted volunteers, so each refresh reflects the set's current contents.
    	 */
    	public Object[] getElements(Object parent) {
    		List<Volunteer> volList = new ArrayList<Volunteer>();
    		for (Volunteer vol : Volunteers.createVolunteerSet().getVolunteerData().values()){
    			if (!vol.isDeleted())
    				volList.add(vol);
    		}
    		return volList.toArray();
    	}
    }

    /**
     * This is the column label provider, using only the name for now.
     */
    class ViewLabelProvider extends LabelProvider 
    	implements ITableLabelProvider {
    	
    	/**
    	 * Every column index gets the same full name. Non-Volunteer elements fall back to
    	 * LabelProvider.getText.
    	 */
    	public String getColumnText(Object obj, int index) {
    		if (obj instanceof Volunteer){
    			return (((Volunteer)obj).getFullnameLastFirstWithMiddle());
    		}else{
    			return getText(obj);
    		}
    	}
    	
    	public Image getColumnImage(Object obj, int index) {
    		return null;
    	}
    }

	/**
	 * Standard ViewerSorter to handle the sorting of the volunteer name in the view.
	 */
    class NameSorter extends ViewerSorter {
    	
        public int compare(Viewer viewer, Object e1, Object e2) {
    		// Compares case-insensitively, so "Smith, Ann" and "smith, ann" compare equal. Both
    		// elements must be Volunteers.
    		return ((Volunteer)e1).getFullnameLastFirstWithMiddle().compareToIgnoreCase(((Volunteer)e2).getFullnameLastFirstWithMiddle());
        }
    }



	/**
	 * This allows this action to set the filter to be used.
	 * 
	 * @param filter
	 */
	public void setFilter(VolunteerListFilter filter) {
		// Null removes every current filter, so the full list shows again. Otherwise the one given
		// filter replaces any existing filters.
		if (filter == null) {
			// This takes all of the current filters out of the viewer list.
			for (ViewerFilter f : viewer.getFilters())
				viewer.removeFilter(f);
		} else
			// Add the filter to the viewer and force a refresh
			viewer.setFilters(new ViewerFilter[] { filter });
	}

	/**
	 * Creates the table viewer, its actions and listeners.
	 */
	public void createPartControl(Composite parent) {
		viewer = new TableViewer(parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
    		    
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		// ViewContentProvider ignores this input and reads the volunteer set directly.
		viewer.setInput(getViewSite());

		// This allows us to trap keypresses on the existing list itself.
		viewer.getControl().addKeyListener(new KeyAdapter(){
			@Override
			public void keyPressed(KeyEvent e) {
				// Only unmodified Delete and Enter are handled here. With Shift, Ctrl or another
				// modifier held, the key does nothing in this listener.
				if (e.character == SWT.DEL && (e.stateMask == 0)){
					deleteVolunteerAction.run();
				}else if (e.character == SWT.CR && (e.stateMask == 0)){
					editVolunteerAction.run();
				}
			}
		});

    	viewer.addSelectionChangedListener(new ISelectionChangedListener(){
			public void selectionChanged(SelectionChangedEvent event) {
				// A non-empty selection whose first element is a Volunteer enables edit and
				// delete, and any other selection disables them.
				if (event.getSelection() != null &&
					((StructuredSelection)event.getSelection()).getFirstElement() != null &&
					((StructuredSelection)event.getSelection()).getFirstElement() instanceof Volunteer){
					enableButtons();
				}else{
					disableButtons();
				}
			}
    	});
    	
        // The actions must exist before the menus, toolbar and double-click handler are set up,
        // because those add or run the action fields.
        makeActions();
        hookContextMenu();
        hookDoubleClickAction();
        contributeToActionBars();

        // Registers this view so stateChanged refreshes it. dispose removes the registration.
        Volunteers.createVolunteerSet().addChangeListener(this);
        
        AgentMonitorJob.AgentMonitor.addStatusNotifier(agentNotifier = new IAgentStatusNotifier(){
			public void agentResult(final boolean result) {
				// SWT widgets may only be touched on the UI thread, so the change is posted with
				// asyncExec. The disposed check covers the view closing before the runnable runs.
				if (Display.getDefault() != null){
					Display.getDefault().asyncExec(new Runnable(){
						public void run() {
							if (viewer != null && viewer.getTable() != null && !viewer.getTable().isDisposed()){
								// A false result disables the whole table, blocking selection and
								// key handling until a true result arrives.
								viewer.getTable().setEnabled(result);
							}
						}
					});
				}
			}
        });
        
	}

	private void hookContextMenu() {
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The menu is emptied before each showing and rebuilt by fillLocalMenus, so its items are
		// never duplicated.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() {
			public void menuAboutToShow(IMenuManager manager) {
				fillLocalMenus(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering the menu lets other plug-ins contribute items to it, placed in the additions
		// group.
		getSite().registerContextMenu(menuMgr, viewer);
	}

	private void contributeToActionBars() {
		IActionBars bars = getViewSite().getActionBars();
		// The same three actions go into the view's pull-down menu and, in a different order, its
		// toolbar.
		fillLocalMenus(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}

	private void fillLocalMenus(IMenuManager manager) {
		manager.add(new GroupMarker(VOLUNTEER_LIST_VIEW_START));
		manager.add(editVolunteerAction);
		manager.add(deleteVolunteerAction);
		manager.add(new Separator());
        manager.add(filterListAction);
		// MB_ADDITIONS marks where contributed items are inserted, between the view's own actions
		// and the end marker.
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		manager.add(new GroupMarker(VOLUNTEER_LIST_VIEW_END));
	}

	private void fillLocalToolBar(IToolBarManager manager) {
		manager.add(new GroupMarker(VOLUNTEER_LIST_VIEW_START));
        manager.add(filterListAction);
		manager.add(editVolunteerAction);
		manager.add(new Separator(IWorkbenchActionConstants.MB_ADDITIONS));
		manager.add(deleteVolunteerAction);
        manager.add(new Separator());
		manager.add(new GroupMarker(VOLUNTEER_LIST_VIEW_END));
	}

	private void makeActions() {
        editVolunteerAction = new EditVolunteer(this);
        editVolunteerAction.setText("Edit Volunteer");
        editVolunteerAction.setToolTipText("Edit the current selected volunteer.");
        editVolunteerAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/pencil_edit.gif"));
        editVolunteerAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/dlcl16/pencil_edit.gif"));

        deleteVolunteerAction = new DeleteVolunteer(this);
        deleteVolunteerAction.setText("Delete Volunteer");
        deleteVolunteerAction.setToolTipText("Delete the current selected volunteer.");
        deleteVolunteerAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif"));
        deleteVolunteerAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/dlcl16/delete_item.gif"));

        filterListAction = new FilterListAction(this);
        filterListAction.setText("Filter");
        filterListAction.setToolTipText("Filter the list of volunteers.");
        filterListAction.setImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/filter_ps.gif"));
        filterListAction.setDisabledImageDescriptor(AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/dlcl16/filter_ps.gif"));
        
        // Nothing is selected when the view opens, so edit and delete start disabled.
        disableButtons();
		
	}

	
	private void hookDoubleClickAction() {
		// A double click runs the edit action directly.
		viewer.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				editVolunteerAction.run();
			}
		});
	}
	
	/**
	 * Hands the agent status notifier back and stops listening to the volunteer set, so neither updates the
	 * disposed table.
	 */
	public void dispose() {
		AgentMonitorJob.AgentMonitor.removeStatusNotifier(agentNotifier);
		Volunteers.createVolunteerSet().removeChangeListener(this);
		super.dispose();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public void stateChanged(ChangeEvent e) {
		// Passing true also updates the labels of existing rows, so an edited volunteer shows its
		// new name, and deleted volunteers drop out through the content provider.
		viewer.refresh(true);
	}

	/**
	 * @return the viewer
	 */
	public TableViewer getViewer() {
		return viewer;
	}

	/**
	 * Edit and delete are always switched together. The filter action is not touched here.
	 */
	private void disableButtons(){
		deleteVolunteerAction.setEnabled(false);
		editVolunteerAction.setEnabled(false);
	}
	
	private void enableButtons(){
		deleteVolunteerAction.setEnabled(true);
		editVolunteerAction.setEnabled(true);
	}
}
