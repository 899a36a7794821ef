/*
 * Keeps the rows of the VTPlugin table as VTPlugin objects in one shared cache that is filled
 * lazily, and writes every add, update and delete through SQL before changing that cache. The
 * first call to getPluginData runs the select-all query and builds a map keyed by database ID.
 * Later calls return that same map, so rows written elsewhere after loading are not seen. Adding
 * first looks for a stored plugin with the same plugin ID and version range, and becomes an update
 * if one exists. Each successful write fires a change event through the base class.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.licenser.common.VersionRange;
import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.IDataType;
import com.ixrilia.voltrack.core.data.VTPlugin;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class VTPlugins extends AbstractDataSet {

	/**
	 * The column order here must match the index constants below, because rows are read by
	 * position.
	 */
	private static final String PluginSelectAll = new String("SELECT id, pluginID, version, firstname, lastname, email, company, address, quantity, maxquantity, transactionKey, invoiceNumber, expirationdatetime, creationdatetime, modificationdatetime FROM VTPlugin");
	/**
	 * The ${...} placeholders are passed with the plugin to getFormattedCommand. Text values sit
	 * inside single quotes; numbers and times do not.
	 */
	private static final String PluginInsert = new String("INSERT INTO VTPlugin (id, pluginID, version, firstname, lastname, email, company, address, quantity, maxquantity, transactionKey, invoiceNumber, expirationdatetime, creationdatetime, modificationdatetime ) VALUES ( ${ID}, '${PLUGINID}', '${VERSION}', '${FIRSTNAME}', '${LASTNAME}', '${EMAIL}', '${COMPANY}', '${ADDRESS}', ${QUANTITY}, ${MAXQUANTITY}, '${TRANSACTIONKEY}', '${INVOICENUMBER}', ${EXPIRATIONDATETIME}, ${CREATIONDATETIME}, ${MODIFICATIONDATETIME} )");
	private static final String PluginUpdate = new String("UPDATE VTPlugin SET pluginid='${PLUGINID}', version='${VERSION}', firstname='${FIRSTNAME}', lastname='${LASTNAME}', email='${EMAIL}',company='${COMPANY}', address='${ADDRESS}', quantity=${QUANTITY}, maxquantity=${MAXQUANTITY}, transactionKey='${TRANSACTIONKEY}', invoiceNumber='${INVOICENUMBER}', expirationdatetime=${EXPIRATIONDATETIME}, creationdatetime=${CREATIONDATETIME}, modificationdatetime=${MODIFICATIONDATETIME} WHERE id=${ID}");
	private static final String PluginDelete = new String("DELETE FROM VTPlugin WHERE id=${ID}");
	
	/**
	 * These are positions in a select-all row. For example, row[12] is expirationdatetime and is
	 * cast to Long.
	 */
	private static final int ID = 0;
	private static final int PLUGINID = 1;
	private static final int VERSION = 2;
	private static final int FIRSTNAME = 3;
	private static final int LASTNAME = 4;
	private static final int EMAIL = 5;
	private static final int COMPANY = 6;
	private static final int ADDRESS = 7;
	private static final int QUANTITY = 8;
	private static final int MAXQUANTITY = 9;
	private static final int TRANSACTIONKEY = 10;
	private static final int INVOICENUMBER = 11;
	private static final int EXPIRATIONDATETIME = 12;
	private static final int CREATIONDATETIME = 13;
	private static final int MODIFICATIONDATETIME = 14;
	
	/**
	 * The single shared instance handed out by createPluginSet.
	 */
	private static VTPlugins Plugins;
	
	/**
	 * Cache keyed by database ID. It stays null until getPluginData first loads it.
	 */
	Hashtable<Integer,VTPlugin> pluginList = null;

	/**
	 * Creates the instance on the first call and returns the same one afterwards. The constructor
	 * is private, so this is the only way to get one.
	 */
	public static VTPlugins createPluginSet() {
		if(Plugins == null)
			Plugins = new VTPlugins();
		return Plugins;
	}
	
	private VTPlugins() {
		
	}
	
	public int addPlugin( String pluginID, VersionRange version, String firstname, String lastname, String email, String company, String address, int quantity, int maxQuantity, String transactionKey, String invoiceNumber, long expirationDateTime ) {
		// -1 marks the ID as not yet assigned; addPlugin sets the real ID or reuses an existing
		// one.
		VTPlugin l = new VTPlugin(-1,pluginID,version,firstname,lastname,email,company,address,quantity,maxQuantity,transactionKey,invoiceNumber,expirationDateTime);
    return addPlugin(l);
  }

  /**
   * Any object that is not a VTPlugin gets -1 without touching the database.
   */
  public int add(IDataType o) {
    if(o instanceof VTPlugin) {
      return addPlugin((VTPlugin)o);
    } else
      return -1;
  }
	
  public int addPlugin(VTPlugin l) {
    // A match on both plugin ID and version range turns this into an update. For example, adding
    // ("X", R) when stored row 7 holds ("X", R) gives l the ID 7 and rewrites row 7.
    VTPlugin plugin = getPlugin(l.getPluginID(),l.getVersionRange());
    if(plugin != null) {
      // we will use this ID in updatePlugin
      l.setID(plugin.getID());
      return updatePlugin(l);
    } else {

      // The ID is fetched before the insert text is built, because the template needs ${ID}.
      l.setID(SQLCommandHelpers.getUniqueIDCommand("VTPlugin","id"));
      // Creation and modification times both get the current time in milliseconds.
      l.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
      l.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
  
      String sql = SQLCommandHelpers.getFormattedCommand(PluginInsert, l );
      int count = AgentCommander.AgentCommander.executeNonQuery(sql);
      
      // The cache and listeners change only when the database reports at least one affected row;
      // otherwise the result is -1.
      if ( count > 0 ) {
        getPluginData().put(l.getID(),l);
        fireChangeEvent(new ChangeEvent(l));
        return l.getID();
      }
  
      return -1;
    }
	}

  public int update(IDataType o) {
    if(o instanceof VTPlugin) {
      return updatePlugin((VTPlugin)o);
    } else
      return -1;
  }
  
	public int updatePlugin( VTPlugin l ) {

		// The modification time is refreshed before formatting, so the new value goes into the
		// UPDATE.
		l.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
		String sql = SQLCommandHelpers.getFormattedCommand(PluginUpdate, l );
		int count = AgentCommander.AgentCommander.executeNonQuery(sql);
		
		if ( count > 0 ) {
			// put replaces any cached object under the same ID with this one.
			getPluginData().put(l.getID(), l);
			fireChangeEvent(new ChangeEvent(l));
			return l.getID();
		}

		return -1;
	}
	
  /**
   * Builds a new table on each call, so adding or removing entries there leaves the cache alone,
   * though the plugin objects themselves are shared.
   */
  public Hashtable<Integer,IDataType> getData() {
    Hashtable<Integer,IDataType> tempData = new Hashtable<Integer,IDataType>();
    for(VTPlugin p: getPluginData().values())
      tempData.put(p.getID(),p);
    return tempData;
  }

	public Hashtable<Integer,VTPlugin> getPluginData() {
		// Loads only once; after that the cached map is returned even if the table has changed.
		if(pluginList == null ) {
	    pluginList = new Hashtable<Integer,VTPlugin>();
	
	    // Execute the SQL
	    Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(PluginSelectAll);
	    // A null result leaves an empty cache. Because pluginList is no longer null, the query is
	    // not retried.
	    if ( rows != null ) {
	      rows.remove(0); rows.remove(0); // skip the two leading non-data rows
	      Iterator<Object[]> intr = rows.iterator();
	
				while(intr.hasNext()) {
	
					Object[] row = intr.next();
					// The version text is parsed into a VersionRange. The ID and quantities arrive
					// as Integer and the expiration as Long.
					VTPlugin l = new VTPlugin(((Integer)row[ID]).intValue(), (String)row[PLUGINID], new VersionRange((String)row[VERSION]), (String)row[FIRSTNAME], (String)row[LASTNAME], (String)row[EMAIL], (String)row[COMPANY], (String)row[ADDRESS], ((Integer)row[QUANTITY]).intValue(), ((Integer)row[MAXQUANTITY]).intValue(), (String)row[TRANSACTIONKEY], (String)row[INVOICENUMBER],((Long)row[EXPIRATIONDATETIME]).longValue());
					l.setCreationDateTime((Long)row[CREATIONDATETIME]);
					l.setModificationDateTime((Long)row[MODIFICATIONDATETIME]);
					
					pluginList.put(l.getID(), l);
	      }
	    }


    }

    return pluginList;
	}

  public IDataType getItem( int index ) {
    return getPluginData().get(index);
  }
	
  /**
   * Linear scan that returns the first match in hashtable order, or null if none matches.
   */
  public VTPlugin getPlugin(String pluginID, VersionRange version) {
    for(VTPlugin l : getPluginData().values()) {
      if(l.getPluginID().equals(pluginID) && l.getVersionRange().equals(version)) {
        return l;
      }
    }
    return null;
  }
  
	/**
	 * Collects every stored version under this plugin ID; the list is empty when there are none.
	 */
	public List<VTPlugin> getPlugins(String pluginID) {
		List<VTPlugin> plugins = new Vector<VTPlugin>();
		for(VTPlugin p : getPluginData().values()) {
			if(p.getPluginID().equals(pluginID))
				plugins.add(p);
		}
		return plugins;
	}
	
	public boolean permanentlyDelete( int id ) {
		boolean result = false;

		VTPlugin l = (VTPlugin) getItem(id);
		
		// An unknown ID returns false without running any SQL.
		if(l == null) return false;
		String sql = SQLCommandHelpers.getFormattedCommand(PluginDelete, l );
		if(AgentCommander.AgentCommander.executeNonQuery(sql) > 0) {
			// The entry leaves the cache only after the DELETE affects a row. Listeners then get a
			// null event instead of a ChangeEvent.
			getPluginData().remove(id);
			result = true;
			fireChangeEvent(null);
		}
		return result;
	}
	
	public boolean containsPlugin(String pluginid, String version) {
    for(VTPlugin l : getPluginData().values()) {
      if(l.getPluginID().equals(pluginid) && l.getVersionRange().equals(version)) {
        return true;
      }
    }
    return false;
  }
}
