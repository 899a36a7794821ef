package com.ixrilia.voltrack.core.user.ui.views;

import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.job.AgentMonitorJob;
import com.ixrilia.voltrack.core.job.IAgentStatusNotifier;
import com.ixrilia.voltrack.core.user.ui.actions.DeleteUser;
import com.ixrilia.voltrack.core.user.ui.actions.EditUser;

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
import org.eclipse.jface.resource.ImageDescriptor;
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
import org.eclipse.ui.part.ViewPart;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * Eclipse view listing the non-deleted users by login name; it refreshes whenever the shared user
 * set reports a change, and the table is enabled or disabled by the agent monitor's status.
 */
public class UserList extends ViewPart implements ChangeListener 
{
	public static final String ID = "com.ixrilia.voltrack.core.user.ui.views.UserList";
	
	// Insertion point names for extending this view with contributions.
	public static final String USER_LIST_VIEW_START = "userListViewStart";
	public static final String USER_LIST_VIEW_END = "userListViewEnd";
	
	private TableViewer viewer;
	private IAgentStatusNotifier agentNotifier = null;

	// Actions
	private EditUser editUserAction;
	private DeleteUser deleteUserAction;
	
	/*
	 * The content provider class is responsible for forming or retrieving
	 * the actual list items. Here the users that are not deleted are listed.
	 */
	class ViewContentProvider implements IStructuredContentProvider 
	{
		public void inputChanged(Viewer v, Object oldInput, Object newInput) 
		{
			// No implementation. The input will not change.
		}

		public void dispose() 
		{
			// No implementation. 
		}
		
	    /**
	     * @see org.eclipse.jface.viewers.IStructuredContentProvider#getElements(Object)
	     */
	    public Object[] getElements(Object parent) 
	    {
			
			// The list is rebuilt from the shared user set on every refresh, so a user flagged as
			// deleted disappears without being removed from the set.
			List<User> users = new ArrayList<User>();
			// transfer the hashmap's elements to the arraylist
			for(final User user : Users.createUserSet().getUserData().values())
				if(!user.isDeleted())
				{
					users.add(user);
				}
			return users.toArray();
	    }
	}
	
	/*
	 *  This class provides the labels for the table in the view.
	 */
	class ViewLabelProvider extends LabelProvider implements ITableLabelProvider 
	{
		

		/**
		 * Every column shows the login name; non-User elements fall back to toString().
		 */
		@Override
		public String getColumnText(Object obj, int index) 
		{
			if (obj instanceof User)
			{	
				return ((User)obj).getLoginName();
			}
			return obj.toString();
		}
		
		
		public Image getColumnImage(Object obj, int index) 
		{
			return null;
		}
	}
	
	/*
	 * This sorter is responsible for sorting the data. 
	 * When sorting is needed, this sorter makes sure the order of the listed
	 * items is properly displayed.
	 */
	class NameSorter extends ViewerSorter 
	{
		/**
		 * Casts without checking, so every element supplied to the viewer must be a User; the
		 * comparison ignores case, so "bob" and "Bob" sort as equal.
		 */
		public int compare(Viewer viewer, Object e1, Object e2) 
		{
			return ((User)e1).getLoginName().compareToIgnoreCase(((User)e2).getLoginName());
		}
	}
	
	/*
	 * Creates the table viewer that displays the list of users.
	 **/
	public void createPartControl(Composite parent) 
	{
		viewer = new TableViewer(parent, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL);
		viewer.setContentProvider(new ViewContentProvider());
		viewer.setLabelProvider(new ViewLabelProvider());
		viewer.setSorter(new NameSorter());
		// The input object is never read by the content provider; it only has to be non-null for
		// the viewer to ask for elements.
		viewer.setInput(getViewSite());
		viewer.getControl().addKeyListener(new KeyAdapter() 
		{
			public void keyPressed(KeyEvent e) 
			{
				 // Only an unmodified Delete or Enter triggers the actions; with Shift or Ctrl
				 // held, the key is ignored.
				 if (e.character == SWT.DEL && e.stateMask == SWT.NONE) 
				 {
					 // run() is called directly, so it executes even when the action is disabled
					 // because nothing is selected.
					 deleteUserAction.run();
				 }
				 else if (e.character == SWT.CR && e.stateMask == SWT.NONE) 
				 {
					 editUserAction.run();
				 }
			}
		});
		
		// add a selection changed listener
		viewer.addSelectionChangedListener(new ISelectionChangedListener() 
		{
			// Only the first selected element is checked, so a multi-selection counts as valid
			// when its first element is a User.
			public void selectionChanged(SelectionChangedEvent event) 
			{
				// enable or disable the edit and delete buttons
				if ((event.getSelection() != null) && 
						(((StructuredSelection) event.getSelection()).getFirstElement() != null) && 
								(((StructuredSelection) event.getSelection()).getFirstElement() instanceof User))
					enableButtons();
				else
					disableButtons();	
			}
		});
		
		// create the actions for the view
		makeActions();
		// makeActions must run before the menus and toolbar are filled, because they add the
		// action fields, which would otherwise still be null.
		hookContextMenu();
		hookDoubleClickAction();
		contributeToActionBars();
		// The view registers itself with the shared user set here, so user changes call
		// stateChanged.
		Users.createUserSet().addChangeListener(this);
		AgentMonitorJob.AgentMonitor.addStatusNotifier(agentNotifier = new IAgentStatusNotifier() 
		{
			@Override
			public void agentResult(final boolean result) 
			{
				// Agent results may arrive on a non-UI thread, so the table update is posted to
				// the display thread.
				if(Display.getDefault() != null)
					Display.getDefault().asyncExec(new Runnable() 
					{
					    public void run() 
					    {
					    	// The view may have been closed before the posted update runs.
					    	if(viewer != null  &&  viewer.getTable() != null  &&  !viewer.getTable().isDisposed())
					    		viewer.getTable().setEnabled(result);
					    }
					});
			}				
		});		
	}
	
	private void hookContextMenu() 
	{
		MenuManager menuMgr = new MenuManager("#PopupMenu");
		// The popup is emptied before each showing and refilled by fillLocalMenus, so its items
		// never pile up.
		menuMgr.setRemoveAllWhenShown(true);
		menuMgr.addMenuListener(new IMenuListener() 
		{
			public void menuAboutToShow(IMenuManager manager) 
			{
				fillLocalMenus(manager);
			}
		});
		Menu menu = menuMgr.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);
		// Registering with the site lets other plug-ins contribute to this popup through the
		// "additions" separator and the start and end markers.
		getSite().registerContextMenu(menuMgr, viewer);
	}
	
	private void contributeToActionBars() 
	{
		IActionBars bars = getViewSite().getActionBars();
		fillLocalMenus(bars.getMenuManager());
		fillLocalToolBar(bars.getToolBarManager());
	}
	
	private void fillLocalMenus(IMenuManager manager) 
	{
		manager.add(new GroupMarker(USER_LIST_VIEW_START));
		manager.add(editUserAction);
		// Other plug-ins can contribute their actions here
		manager.add(new Separator("additions"));
		manager.add(deleteUserAction);
		manager.add(new GroupMarker(USER_LIST_VIEW_END));
	}
	
	private void fillLocalToolBar(IToolBarManager manager) 
	{
		manager.add(new GroupMarker(USER_LIST_VIEW_START));
		manager.add(editUserAction);
		// Other plug-ins can contribute their actions here
		manager.add(new GroupMarker("additions"));
		manager.add(deleteUserAction);
		manager.add(new GroupMarker(USER_LIST_VIEW_END));
	}
	
	private void makeActions() 
	{
		this.deleteUserAction = new DeleteUser(this);
		deleteUserAction.setText("Delete");
		deleteUserAction.setToolTipText("Delete the current selected user.");
		// Instantiate the image and assign it to the new menu item
		ImageDescriptor imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/delete_item.gif");
		deleteUserAction.setImageDescriptor(imageDescriptor);
			
		this.editUserAction = new EditUser(this);
		editUserAction.setText("Edit");
		editUserAction.setToolTipText("Edit the current selected user.");
		// Instantiate the image and assign it to the new menu item
		imageDescriptor = AbstractUIPlugin.imageDescriptorFromPlugin("com.ixrilia.voltrack.core", "icons/elcl16/pencil_edit.gif");
		editUserAction.setImageDescriptor(imageDescriptor);
			
		// Both actions start disabled until the selection listener sees a User selected.
		disableButtons();
	}
	
	private void hookDoubleClickAction() 
	{
		viewer.addDoubleClickListener(new IDoubleClickListener() 
		{
			public void doubleClick(DoubleClickEvent event) 
			{
				// Runs on any double-click, whether or not a User is selected.
				editUserAction.run();
			}
		});
	}
	
	/**
	 * Hands the agent status notifier back and stops listening to the user set, so neither updates the
	 * disposed table.
	 */
	public void dispose()
	{
		AgentMonitorJob.AgentMonitor.removeStatusNotifier(agentNotifier);
		Users.createUserSet().removeChangeListener(this);
		super.dispose();
	}

	/**
	 * Passing the focus request to the viewer's control.
	 */
	public void setFocus() 
	{
		viewer.getControl().setFocus();
	}

	// From ChangeListener - Updates the table viewer.
	@Override
	public void stateChanged(ChangeEvent e) 
	{
		// Called by the user set on change; refresh(true) also updates labels, so renamed users
		// show their new names.
		viewer.refresh(true);
	}

	public TableViewer getViewer() 
	{
		return this.viewer;
	}
	
	/*
	 * Disables the Edit and Delete options on the context menu.
	 **/
	private void disableButtons()
	{
		deleteUserAction.setEnabled(false);
		editUserAction.setEnabled(false);
	}
	
	/*
	 * Enables the Edit and Delete options on the context menu.
	 **/
	private void enableButtons()
	{
		deleteUserAction.setEnabled(true);
		editUserAction.setEnabled(true);
	}
}
