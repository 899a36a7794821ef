package com.ixrilia.voltrack.core.volunteering.ui.views.signoff;

import com.ixrilia.voltrack.core.utilities.FormatterHelpers;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.plugin.AbstractUIPlugin;

/**
 * label provider for each cell in the view.
 * 
 */
public class SignoffLabelProvider
  extends LabelProvider
  implements ITableLabelProvider
{
  /** makes each checkbox image once and releases them with this provider */
  private final ResourceManager images = new LocalResourceManager(JFaceResources.getResources());

  /**
   * gets each column's object value and turns it into a string since all
   * columns are strings in this view.
   */
  public String getColumnText(Object obj, int index)
  {
    if(!(obj instanceof SignoffRecord))
    {
      // Anything other than a record shows empty text in every column.
      return "";
    }
    
    SignoffRecord record = (SignoffRecord) obj;
    
    String result = "";
    
    switch (index)
    {
      case 0:
        // a column of only checkboxes
        result = "";
        break;
      case 1:
        result = FormatterHelpers.formatDate(record.getDateTime());
        break;
      case 2:
        result = record.getFullName();
        break;
      case 3:
        result = record.getAgencyName();
        break;
      case 4:
        result = FormatterHelpers.getHoursMinutesString(record.getMinutes());
        break;
    }
    
    // Indexes outside 0 to 4 give an empty string.
    return result;
  }

  /**
   * returns the checked or unchecked checkbox image for the first column,
   * no image for the others.
   */
  public Image getColumnImage(Object obj, int index)
  {   
    if(index == 0)
    {
      // Casts without a type check, unlike getColumnText, so only records may reach this column.
      if(((SignoffRecord)obj).isApprove())
      {
        return images.createImage(AbstractUIPlugin.imageDescriptorFromPlugin(
            "com.ixrilia.voltrack.core", 
            "icons/elcl16/checkbox_checked.gif"));
      }
      else
      {
        return images.createImage(AbstractUIPlugin.imageDescriptorFromPlugin(
            "com.ixrilia.voltrack.core", 
            "icons/elcl16/checkbox_unchecked.gif"));        
      }
    }
    else
    {
      return null;
    }
  }

  @Override
  public void dispose()
  {
    images.dispose();
    super.dispose();
  }
}
