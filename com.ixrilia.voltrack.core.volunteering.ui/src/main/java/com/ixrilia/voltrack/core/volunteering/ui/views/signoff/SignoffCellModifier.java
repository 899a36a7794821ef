package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeListener;

import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.TableItem;

/**
 * this cell modifier provides change listeners so others
 * can listen for state changes.
 * 
 * This class is for the cell editor used for the signoff table.
 * 
 * The change listener is a sun/oracle class instead of an eclipse gui class.
 */
public class SignoffCellModifier
  implements ICellModifier
{
  /** viewer that we are editing on */
  TableViewer viewer = null;
  /** list of objects that we provide an interface for listening for our changes */
  List<ChangeListener> listeners = new ArrayList<ChangeListener>();

  /**
   * constructor.
   * @param tv the viewer we are operating on.
   */
  public SignoffCellModifier(TableViewer tv)
  {
    super();
    viewer = tv;
  }

  /**
   * pass through a call to the content provider to have it update the data
   * we provide.
   */
  @Override 
  public void modify(Object element, String property, Object value)
  {
    // Compared by reference, so the property must be the same constant string the view registered,
    // not an equal copy.
    if (property == SignoffView.CHECKBOX_COLUMN)
    {
      // Here the element is the table item wrapping the record, while getValue receives the record
      // itself.
      TableItem item = (TableItem) element;
      // modify value in record
      SignoffRecord record = (SignoffRecord)item.getData();
      // pass update through to data object
      record.setApprove(((Boolean)value).booleanValue());
      ((SignoffContentProvider)viewer.getContentProvider()).updateRecord(record);
      // Listeners run after the record is changed, so they see the new approval flag.
      fireChange();
    }
  }
  
  /**
   * notify call to the user that we are querying about some data and the value
   * if it needs to be updated/etc.
   */
  @Override 
  public Object getValue(Object element, String property)
  {
    if(property == SignoffView.CHECKBOX_COLUMN)
    {
      SignoffRecord record = (SignoffRecord) element;
      return record.isApprove();
    }
    
    return null;
  }

  /**
   * notify call that some data model is about to be modified.
   * return true or false if you want it to modify the item or not.
   */
  @Override
  public boolean canModify(Object element, String property)
  {
    if(property == SignoffView.CHECKBOX_COLUMN)
    {
      return true;
    }
    else
    {
      // all others are non-modifyable
      return false; 
    }
  }

  /**
   * add a change listener to the list.
   * @param listener the change listener object.
   */
  public void addChangeListener(ChangeListener listener)
  {
    // Adding the same listener twice is ignored, so it is notified once per change.
    if(!listeners.contains(listener))
    {
      listeners.add(listener);
    }
  }

  /**
   * remove a change listener from the list.
   * @param listener
   */
  public void removeChangeListener(ChangeListener listener)
  {
    if(listeners.contains(listener))
    {
      listeners.remove(listener);
    }    
  }
  
  /**
   * calls all listners and notifies them that a change has occurred.
   */
  private void fireChange()
  {
    for(ChangeListener listener : listeners)
    {
      // Listeners get a null event and must read the state themselves rather than from the event.
      listener.stateChanged(null);
    }
  }  
}
