package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.collection.Roles;
import com.ixrilia.voltrack.core.collection.Users;
import com.ixrilia.voltrack.core.data.Role;
import com.ixrilia.voltrack.core.data.User;
import com.ixrilia.voltrack.core.ui.AutoResizeTableLayout;
import com.ixrilia.voltrack.core.utilities.Session;
import com.ixrilia.voltrack.core.volunteering.ui.Activator;

import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnPixelData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.part.ViewPart;

/**
 * Window/explorer/view for the signing off of volunteer hours.
 * 
 */
public class SignoffView
  extends ViewPart
  implements ChangeListener
{
  /** id of the view */
  public static final String ID = 
      "com.ixrilia.voltrack.core.volunteering.ui.views.signoff.SingoffView";
  
  /** constants for the table columns */
  protected static final String CHECKBOX_COLUMN = "CHECKBOX";
  protected static final String DATE_COLUMN = "DATE";
  protected static final String NAME_COLUMN = "NAME";
  protected static final String AGENCY_COLUMN = "AGENCY";
  protected static final String HOURS_COLUMN = "HOURS";
  
  /** array of the column names */
  private static final String [] COLUMN_PROPERTIES = 
  {
    CHECKBOX_COLUMN, DATE_COLUMN, NAME_COLUMN, AGENCY_COLUMN, HOURS_COLUMN
  };

  /** table viewer that is the 'canvas' the data is to be written onto */
  private TableViewer tableViewer;
  
  /** the action to sign the volunteer's hours off (aka commit to db) */
  private Action actionApprove;
  
  /** the action to refresh the data in the window from the db */
  private Action actionRefresh;

  /**
   * This is a callback that will allow us to create the viewer and initialize it.
   * @param parent the parent composite/canvas where the viewer is going to place
   * itself. 
   */
  public void createPartControl(Composite parent)
  {
    // first create the table and then the viewer
    tableViewer = new TableViewer(setupTable(parent));
    
    // set properties on viewer
    tableViewer.setContentProvider(new SignoffContentProvider(tableViewer));
    tableViewer.setLabelProvider(new SignoffLabelProvider());
    // The order must match the column order in setupTable: checkbox, date, name, agency, hours.
    tableViewer.setColumnProperties(COLUMN_PROPERTIES);
   
    // now set the sorter and connect to the backend data
    tableViewer.setSorter(new SignoffNameSorter(DATE_COLUMN, SWT.DOWN));
    // The input object is not read by the content provider; setting it only triggers a reload.
    tableViewer.setInput(getViewSite());  
    
    // define cell editors, for now just the checkbox column
    CheckboxCellEditor checkboxEditor = new CheckboxCellEditor(tableViewer.getTable());
    // Only index 0 has an editor, matching the one column the modifier allows.
    tableViewer.setCellEditors(new CellEditor[] { checkboxEditor });
    
    // SignoffCellModifier implements ICellModifier and takes change listeners (for our use)
    tableViewer.setCellModifier(new SignoffCellModifier(tableViewer));
    
    // The actions must exist before the menus and toolbar add them and before checkUser disables
    // them.
    makeActions();
    hookContextMenu();
    contributeToActionBars();
    
    // now add a listener to make sure the "Approve Hours" button is enabled/disabled
    ((SignoffCellModifier)tableViewer.getCellModifier()).addChangeListener(this);
    
    // Runs last so a user without modify rights gets everything disabled after setup.
    checkUser();
  }
  
  /**
   * configures the table control for the viewer/canvas which is the object
   * that will display the grid and its data.
   * @param parent the parent composite/canvas that will be the parent for the 
   * table 'control' added to it.
   * @return <code>Table</code> the table 'control'
   */
  private Table setupTable(Composite parent)
  {
    // create default table and configure, 
    //this just creates a table and doesn't bind it to anything
    final Table table = new Table(parent,
        SWT.H_SCROLL
        | SWT.V_SCROLL
        | SWT.SINGLE);
    table.setHeaderVisible(true);
    table.setLinesVisible(true);
        
    // setup use of logic layout for auto sized columns
    AutoResizeTableLayout layout = new AutoResizeTableLayout(table);
    String [] columnLabels = 
    {
      "", "Date", "Name", "Agency", "Duration"
    };
    
    int [] columnSizes = 
    {
      25, 150, 150, 150, 100
    };
    
    for(int i=0; i<columnLabels.length; i++)
    {
      // create col object
      TableColumn column = new TableColumn(table, SWT.LEFT);
     
      // set properties of col object including auto sizing if needed
      if(i == 0 || i == 1 || i == 4)
      {
        // fixed column
        layout.addColumnData(new ColumnPixelData(columnSizes[i]));
      }
      else
      {
        layout.addColumnData(new ColumnWeightData(columnSizes[i]));
      }
      
      // set column props, moveable/etc.
      column.setMoveable(false);
      
      // set column text, from array of fields
      column.setText(columnLabels[i]);
      
      // entire as final for anon class binding, column index as final also
      final int columnIndex = i;
      // add listener to handle sorting changes
      column.addSelectionListener(new SelectionAdapter()
      {
        public void widgetSelected(SelectionEvent e)
        {
          SignoffNameSorter sorter = null;
          
          switch (columnIndex)
          {
            case 0: sorter = new SignoffNameSorter(CHECKBOX_COLUMN); break;
            case 1: sorter = new SignoffNameSorter(DATE_COLUMN); break;
            case 2 : sorter = new SignoffNameSorter(NAME_COLUMN); break;
            case 3 : sorter = new SignoffNameSorter(AGENCY_COLUMN); break;
            case 4 : sorter = new SignoffNameSorter(HOURS_COLUMN); break;
            default: sorter = new SignoffNameSorter(DATE_COLUMN); break;
          } 

          // A new sorter on each click lets the static state flip the direction.
          tableViewer.setSorter(sorter);
          table.setSortColumn(table.getColumn(columnIndex));
          table.setSortDirection(sorter.getDirection());
        }
      });
    }
    
    // set the layout object onto the table, this binds table to layout for 
    // auto sizing stuff
    table.setLayout(layout);
    // set initial sort column/direction, to match default sorter
    table.setSortColumn(table.getColumn(1));
    table.setSortDirection(SWT.DOWN);
    
    return table;
  }

  /**
   * sets up the context menu and hookups etc.
   */
  private void hookContextMenu()
  {
    MenuManager menuMgr = new MenuManager("#PopupMenu");
    // The menu is emptied before each showing and refilled by fillMenus.
    menuMgr.setRemoveAllWhenShown(true);
    menuMgr.addMenuListener(new IMenuListener()
    {
      public void menuAboutToShow(IMenuManager manager)
      {
        fillMenus(manager);
      }
    });
    Menu menu = menuMgr.createContextMenu(tableViewer.getControl());
    tableViewer.getControl().setMenu(menu);
    // Registering lets other plug-ins contribute into the "additions" group.
    getSite().registerContextMenu(menuMgr, tableViewer);
  }

  /**
   * calls methods to create/populate toolbar and menu items for gui controls.
   */
  private void contributeToActionBars()
  {
    IActionBars bars = getViewSite().getActionBars();
    fillMenus(bars.getMenuManager());
    fillLocalToolBar(bars.getToolBarManager());
  }

  /**
   * fills the menus for the view, adds in the actions, refresh button and 
   * approve hours button.
   * @param manager the menu manager we need to populate
   */
  private void fillMenus(IMenuManager manager)
  {
    manager.add(actionApprove);
    manager.add(new Separator("additions"));
    manager.add(new Separator());
    manager.add(actionRefresh);
  }

  /**
   * 
   * sets up the local toolbar with default controls for signoff.
   */
  private void fillLocalToolBar(IToolBarManager manager)
  {
    manager.add(actionApprove);
    manager.add(new Separator("additions"));
    manager.add(new Separator());
    manager.add(actionRefresh);
  }
  
  /**
   * creates and populates the actions.  actions are then attached to toolbar
   * items and menu items.
   */
  private void makeActions()
  {
    // refresh the data in the view
    // just create an action object, assign an action/handler to it's run
    // method.  You can assign it to the GUI objects
    actionRefresh = new Action()
    {
      public void run()
      {
        tableViewer.setInput(getViewSite());
      }
    };
    actionRefresh.setText("Refresh");
    actionRefresh.setToolTipText("Refresh this list with the latest from the database.");
    actionRefresh.setImageDescriptor(Activator.getImageDescriptor("icons/elcl16/refresh.gif"));
    
    // approve selected hours
    actionApprove = new Action()
    {
      public void run()
      {
        // get data from the content provider
        Vector<SignoffRecord> records =
            ((SignoffContentProvider)tableViewer.getContentProvider()).getData();
        // Only rows checked in this view are approved; each row gets its own update with the
        // current user as approver.
        for(SignoffRecord record : records)
        {
          if(record.isApprove()) //approve if flag is set
          {
            String sql = "update VTVolunteering set approverid="+ Session.getInstance().getUserID() + ", isapproved=1 where id="+record.getId();
            AgentCommander.AgentCommander.executeNonQuery(sql);
          }
        }
        
        //refresh the list
        tableViewer.setInput(getViewSite());
      }
    };
    actionApprove.setText("Approve");
    actionApprove.setToolTipText("Approve the selected hours.");
    actionApprove.setImageDescriptor(Activator.getImageDescriptor("icons/elcl16/approve.gif"));
    actionApprove.setDisabledImageDescriptor(Activator.getImageDescriptor("icons/dlcl16/approve.gif"));
    // Starts disabled until a checkbox change enables it.
    actionApprove.setEnabled(false);
  }

  /**
   * routes focus request kindly to the viewer.
   */
  public void setFocus()
  {
    tableViewer.getControl().setFocus();
  }
  
  /**
   * Method to look up the current logged in user to check their role settings
   * and enable/disable controls/elements based on the rules for that role.
   */
  public void checkUser()
  {
    // get the user based on id in the session interface
    int id = Session.getInstance().getUserID();
    User user = Users.createUserSet().getUser(id);
    Role role = null;
    if(user != null)
    {
      // look up the role object
      role = Roles.createRoleSet().getRole(user.getRoleID());
    }
    
    // An unknown user or a missing role is treated like a role without modify rights.
    if(role == null || role.canModify() == false)
    {
      // disable everything, user not allowed to modify
      tableViewer.getTable().setEnabled(false);
      actionApprove.setEnabled(false);
      actionRefresh.setEnabled(false);
    }
  }

  @Override
  /**
   * this function is called when a listener model is changed.
   */
  public void stateChanged(ChangeEvent e)
  {
    // if no checkbox selected, then no approve button
    // if any checkbox is checked, then approve button should be enabled
    actionApprove.setEnabled(false);
    
    Vector<SignoffRecord> records =
        ((SignoffContentProvider)tableViewer.getContentProvider()).getData();
    
    for(SignoffRecord record : records)
    {
      if(record.isApprove())
      {
        actionApprove.setEnabled(true);
        break;
      }
    }
  }
}
