package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerSorter;
import org.eclipse.swt.SWT;

/**
 * sorter for the columns of the signoff table.
 * 
 */
public class SignoffNameSorter
  extends ViewerSorter
{
  /** static string containing last column a sort was done on */
  private static String LastColumn = "";
  
  /** last direction the data was sorted in */
  private static int LastDirection = SWT.DOWN;
  
  /** the name of the column we are sorting/comparing */
  String columnName = "";
  
  /** the direction of sorting the data into */
  int direction = 0;
 

  /**
   * constructor, sets the column; when the same column is sorted again
   * the direction is flipped from the last one.
   * @param name the coumn that we want this sorter to sort on.
   */
  public SignoffNameSorter(String name)
  {
    super();
    columnName = name;
    // Clicking a new column keeps direction 0, which is neither up nor down, so it sorts
    // ascending. Clicking the same column again toggles between up and down.
    if(name.equals(LastColumn))
    {
      if(LastDirection == SWT.UP)
      {
        direction = SWT.DOWN;
      }
      else
      {
        direction = SWT.UP;
      }
    }
    
    // Kept static so the next sorter, built on the next click, can see what the last one did;
    // shared by every table using this class.
    LastDirection = direction;
    LastColumn = columnName;
  }

  /**
   * constructor, sets the column and the direction of the sort.
   * @param name the coumn that we want this sorter to sort on.
   * @param direction the direction constant of the sort.
   */
  public SignoffNameSorter(String name, int direction)
  {
    super();
    columnName = name;
    this.direction = direction;
    LastDirection = direction;
    LastColumn = columnName;    
  }  
  
  /**
   * compares the two volunteer columns as specified by the custom compare 
   * chosen for the column.
   */
  @Override
  public int compare(Viewer viewer, Object e1, Object e2)
  {
    int result = 0;
    
    // check which column we are comparing
    if(columnName.equals(SignoffView.DATE_COLUMN))
    {
      result = compareNumbers(
          ((SignoffRecord)e1).getDateTime(), 
          ((SignoffRecord)e2).getDateTime());
    }
    else if(columnName.equals(SignoffView.HOURS_COLUMN))
    {
      result = compareNumbers(
          ((SignoffRecord)e1).getMinutes(), 
          ((SignoffRecord)e2).getMinutes());
    }
    else if(columnName.equals(SignoffView.CHECKBOX_COLUMN))
    {
      // Unapproved rows sort before approved rows when ascending.
      result = compareBoolean(
          ((SignoffRecord)e1).isApprove(), 
          ((SignoffRecord)e2).isApprove());
    }
    else if(columnName.equals(SignoffView.NAME_COLUMN))
    {
      result = super.compare(viewer,
          ((SignoffRecord)e1).getFullName(),
          ((SignoffRecord)e2).getFullName());
    }
    else if(columnName.equals(SignoffView.AGENCY_COLUMN))
    {
      result = super.compare(viewer,
          ((SignoffRecord)e1).getAgencyName(),
          ((SignoffRecord)e2).getAgencyName());
    }    
    
    // reverse order for the up direction
    if(direction == SWT.UP)
    {
      // Only up reverses; down and 0 both keep ascending order.
      return result * -1;
    }
    
    return result;
  }
  
  /**
   * returns a number from a compare to indicate if the numbers are a similar
   * number or whether one is less than or larger than the other.
   * @param n1 first number
   * @param n2 second number
   * @return -1 if less than, 0 if equal, 1 if greater than
   */
  protected int compareNumbers(long n1, long n2)
  {
    if(n1 < n2)
    {
      return -1;
    }
    else if(n1 > n2)
    {
      return 1;
    }
    
    return 0;
  }
  
  /**
   * returns a number indicating if both the numbers are the same
   * or which one is larger
   * @param n1 first boolean
   * @param n2 second boolean
   * @return -1 if false and true, 0 if equal, 1 if true and false
   */
  protected int compareBoolean(boolean n1, boolean n2)
  {
    if(n1 == n2)
    {
      return 0;
    }
    else if(n1)
    {
      return 1;
    }
    
    return -1;
  }

  /**
   * returns the direction the data will be sorted in.
   * @return <code>int</code> the direction constant representing the 
   * ascending or descending nature of the sort.
   */
  public int getDirection()
  {
    return direction;
  }
}
