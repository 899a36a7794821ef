package com.ixrilia.voltrack.core.volunteering.ui.views;

import com.ixrilia.voltrack.core.data.Volunteer;
import com.ixrilia.voltrack.core.data.VolunteerStatus;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerFilter;

/**
 * filter for volunteers..thie filters by the user entered pattern text and 
 * for the volunteer status values.
 * 
 */
public class VolunteerListFilter
  extends ViewerFilter
{
  /** list of statuses */
  VolunteerStatus [] statusList = null;
  
  /** criteria for find (match or not match for 1 or 0)*/
  int matchType = 0;
  
  /** user specified text/pattern to match upon */
  String pattern = "";

  /**
   * creates a volunteer list filter object with the search text, match type
   * and status list provided.
   * @param pattern the <code>String</code> containing the search text specified.
   * @param matchType the <code>int</code> with the following matching...1 is NOT match
   * 0 is a 'like' '%pattern%' match...found anywhere.
   * @param statusList an array of the available status objects if relevant.
   */
  public VolunteerListFilter(String pattern, int matchType, VolunteerStatus [] statusList)
  {
    super();
    this.pattern = pattern;
    this.matchType = matchType;
    this.statusList = statusList;
  }
  
  /**
   * selects or excludes the volunteer objects/records being filtered.  Each
   * object/record's criteria is checked and compared to the state of the filter
   * objects, if they all match in inclusion or exclusion, the object/record 
   * is included or excluded.
   */
  public boolean select(Viewer viewer, Object parentElement, Object element)
  {
    boolean isStatusMatch = true;
    boolean isPatternMatch = true;

    //make sure it is an appropriate class/object type
    if(element instanceof Volunteer)
    {
      //cast it
      Volunteer volunteer = (Volunteer)element;
      
      // match against any of the given statuses
      if(statusList != null)
      {
        // The first status whose id equals the volunteer's ends the loop with a match; if none
        // match, the last comparison leaves it false. An empty array leaves it true, so every
        // status passes.
        for(VolunteerStatus status : statusList)
        {
          isStatusMatch = (volunteer.getStatusID() == status.getID());
          if(isStatusMatch)
          {
            break;
          }
        }
      }

      //now test quick search.
      if(pattern.length() > 0)
      {
        //check any hit in the last name/first name fields
        int i = volunteer.getFullnameLastFirstWithMiddle().toLowerCase().indexOf(pattern.toLowerCase());
        // Match type 1 inverts the test: a hit excludes the volunteer. Any other value than 0 or 1
        // never excludes on the pattern.
        if(i > -1 && matchType == 1)//means the string was found and it isn't supposed to match
        {
          isPatternMatch = false;
        }
        else if(i < 0 && matchType == 0)//means th string wasn't found but should be
        {
          // Match type 0 keeps only names that contain the pattern anywhere, ignoring case; "smi"
          // matches "Smith, John A".
          isPatternMatch = false;
        }
      }
    }
    
    // Elements that are not volunteers skip both tests and are always shown.
    if(!isStatusMatch) { return false; }
    if(!isPatternMatch) { return false; }
    
    if(isStatusMatch && isPatternMatch) { return true; }
    return false;
  }
}
