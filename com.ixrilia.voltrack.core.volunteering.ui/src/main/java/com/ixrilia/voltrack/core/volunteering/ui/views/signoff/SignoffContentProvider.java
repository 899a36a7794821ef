package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

import com.ixrilia.voltrack.core.AgentCommander;

import java.util.Vector;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;

/**
 * content provider object for the signoff view.
 * 
 */
public class SignoffContentProvider
  implements IStructuredContentProvider
{
  /** vector of the records for the grid */
  Vector<SignoffRecord> data = null;
  /** viewer that we are drawing/painting on */
  TableViewer viewer = null;
 
  /**
   * constructor, initializes the viewer and loads the data.
   * @param tv the viewer object.
   */
  public SignoffContentProvider(TableViewer tv)
  {
    super();
    viewer = tv;
    // Loads the rows at once, so creating the provider runs the query.
    getData();
  }

  /**
   * Notifies this content provider that the given viewer's input
   * has been switched to a different element.
   */
  public void inputChanged(Viewer v, Object oldInput, Object newInput)
  {
    // Clearing the cache makes the next getElements query the database again; setting the input is
    // what refreshes the list.
    data = null;
  }

  /**
   * cleans up any resources the object is using.
   */
  public void dispose()
  {
    data = null;
  }

  /**
   * returns the list of records in the array.
   */
  public Object[] getElements(Object parent)
  {
    //get the text row data objects from the overall list of data
    return getData().toArray();
  }  
  
  /**
   * update a record in the viewer's list.
   * @param record the data record to update/notify
   */
  public void updateRecord(SignoffRecord record)
  {
    viewer.update(record, null);
  }
  
  /**
   * loads the volunteer/hours information from the database and creates the 
   * internal data list.
   * @return <code>Vector</code> of <code>SignoffRecord</code> records.
   */
  protected Vector<SignoffRecord> getData()
  {
    if(data == null)
    {
      data = new Vector<SignoffRecord>();
      String cmd = "select v.id, p.firstname, p.lastname, o.name, v.dateofwork, v.minutesspent from VTVolunteering v, VTOrganization o, VTPerson p where p.id = v.personid and o.id = v.organizationID and v.isapproved = 0 and v.isdeleted=0 order by v.dateofwork";
      Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(cmd);
      // A result of two rows or fewer yields an empty list; the first two rows are not records.
      if(rows != null && rows.size() > 2)
      {
        // remove first two lines of useless data
        rows.remove(0);
        rows.remove(0);
        // Columns are read by position in the select order: id, first, last, organization name,
        // date, minutes; the types cast here must match what the query returns.
        for(Object [] row : rows)
        {
          int id = ((Integer)row[0]).intValue();
          String firstName = (String)row[1];
          String lastName = (String)row[2];
          String agencyName = (String)row[3];
          long dateofwork = ((Long)row[4]).longValue();
          int minutesWorked = ((Integer)row[5]).intValue();
          // The organization name goes in as the agency name.
          data.add(new SignoffRecord(
              id,
              agencyName, 
              firstName, 
              lastName, 
              minutesWorked, 
              dateofwork));
        }
      }
    }
    return data;    
  }
}
