/*
 * Keeps contact people, each a VTPerson row linked to an organization through
 * VTOrganizationContactPerson, in a lazily loaded in-memory table that mirrors the database.
 * createContactPersonSet hands out one shared instance. Reads go through getContactPersonData,
 * which loads every linked person on first use. add, update and permanentlyDelete run SQL through
 * AgentCommander first, and change the cached table and fire a change event only when the person
 * statement reports affected rows. Each write touches the person table before the join table, and
 * the join statement's row count is checked only on delete.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.AgentCommander;
import com.ixrilia.voltrack.core.SQLCommandHelpers;
import com.ixrilia.voltrack.core.data.Address;
import com.ixrilia.voltrack.core.data.ContactPerson;
import com.ixrilia.voltrack.core.data.IDataType;

import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.ChangeEvent;

public class ContactPeople extends AbstractDataSet implements IDataSet {
    /**
     * Both SELECTs list columns in the order the index constants below expect, with organizationID
     * last, from the join table, at index 16. This query takes every person linked to any
     * organization with a positive ID.
     */
    private static final String ContactPeopleSelectAll = "SELECT p.id, p.firstname, p.lastname, p.address1, p.address2, p.city, p.state, p.zip, p.phone, p.cellular, p.pager, p.fax, p.email, p.creationDateTime, p.modificationDateTime, p.isdeleted, c.organizationID FROM VTOrganizationContactPerson c, VTPerson p WHERE p.id = c.personID AND c.organizationID > 0";
    /**
     * ${ORGID} is filled by plain string replacement in getContactPersonDataForAgency.
     */
    private static final String ContactPeopleSelectAllForAgency = "SELECT p.id, p.firstname, p.lastname, p.address1, p.address2, p.city, p.state, p.zip, p.phone, p.cellular, p.pager, p.fax, p.email, p.creationDateTime, p.modificationDateTime, p.isdeleted, c.organizationID FROM VTOrganizationContactPerson c, VTPerson p WHERE p.id = c.personID AND c.organizationID = ${ORGID}";
    private static final String ContactPeopleInsert = "INSERT INTO VTPerson (id, firstname, lastname, address1, address2, city, state, zip, phone, cellular, pager, fax, email, creationDateTime, modificationDateTime, isdeleted ) VALUES ( ${ID}, '${FIRSTNAME}', '${LASTNAME}', '${ADDRESS1}', '${ADDRESS2}', '${CITY}', '${STATE}', '${ZIP}', '${PHONE}', '${CELLULAR}', '${PAGER}', '${FAX}', '${EMAIL}', ${CREATIONDATETIME}, ${MODIFICATIONDATETIME}, ${DELETEFLAG} )";
    private static final String ContactPeopleInsert2 = "INSERT INTO VTOrganizationContactPerson ( personID, organizationID ) VALUES (${ID}, ${ORGID})";
    private static final String ContactPeopleUpdate = "UPDATE VTPerson SET firstname='${FIRSTNAME}', lastname='${LASTNAME}', address1='${ADDRESS1}', address2='${ADDRESS2}', city='${CITY}', state='${STATE}', zip='${ZIP}', phone='${PHONE}', cellular='${CELLULAR}', pager='${PAGER}', fax='${FAX}', email='${EMAIL}', modificationDateTime=${MODIFICATIONDATETIME}, isdeleted=${DELETEFLAG} WHERE id=${ID}";
    private static final String ContactPeopleUpdate2 = "UPDATE VTOrganizationContactPerson SET organizationID=${ORGID} WHERE personID=${ID}";
    /**
     * Only removes a person already flagged deleted; a live person yields zero affected rows, so
     * permanentlyDelete then does nothing.
     */
    private static final String ContactPeopleDelete = "DELETE FROM VTPerson WHERE isdeleted=1 AND id=${ID}";
    private static final String ContactPeopleDelete2 = "DELETE FROM VTOrganizationContactPerson WHERE personID=${ID}";
    
    /**
     * Positions within a result row, matching the SELECT column order; changing one means changing
     * the other.
     */
    private static final int ID = 0;
    private static final int FIRSTNAME = 1;
    private static final int LASTNAME = 2;
    private static final int ADDRESS1 = 3;
    private static final int ADDRESS2 = 4;
    private static final int CITY = 5;
    private static final int STATE = 6;
    private static final int ZIP = 7;
    private static final int PHONE = 8;
    private static final int CELLULAR = 9;
    private static final int PAGER = 10;
    private static final int FAX = 11;
    private static final int EMAIL = 12;
    private static final int CREATIONDATETIME = 13;
    private static final int MODIFICATIONDATETIME = 14;
    private static final int DELETEFLAG = 15;
    private static final int ORGANIZATIONID = 16;
    
    /**
     * Shared instance; the constructor is private, so createContactPersonSet is the only way to
     * obtain one.
     */
    private static ContactPeople contactPeople;
    
    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share one cache.
     */
    public static ContactPeople createContactPersonSet() {
        if (contactPeople == null)
            contactPeople = new ContactPeople();
        
        return contactPeople;
    }
    
    /**
     * Cache of all contact people keyed by person ID; null until getContactPersonData first loads
     * it.
     */
    Hashtable<Integer, ContactPerson> contactPersonList = null;

    private ContactPeople() {
    }
    
    /**
     * The -1 ID is a placeholder that addContactPerson replaces with a fresh database ID; the
     * result is that ID, or -1 when the insert affects no rows.
     */
    public int addContactPerson(int orgID, String firstname, String lastname, String email, Address address, String phone, String fax, String pager, String cellular) {
        int cid = -1;
        
        ContactPerson c = new ContactPerson(cid, orgID, firstname, lastname, email, address, phone);
        c.setFax(fax);
        c.setCellular(cellular);
        c.setPager(pager);
        
        cid = addContactPerson(c);
        
        return cid;
    }
    
    @Override
    public int add(IDataType o) {
        // Any other type is rejected with -1 without touching the database.
        if (o instanceof ContactPerson)
            return addContactPerson((ContactPerson) o);
        else
            return -1;
    }
    
    public int addContactPerson(ContactPerson cp) {
        // The ID and both timestamps are set before the statements are built so the INSERTs carry
        // them; the two clock reads are separate calls and may differ by a few milliseconds.
        cp.setID(SQLCommandHelpers.getUniqueIDCommand("VTPerson", "id"));
        cp.setCreationDateTime(Calendar.getInstance().getTimeInMillis());
        cp.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
        
        String sql = SQLCommandHelpers.getFormattedCommand(ContactPeopleInsert, cp);
        String sql2 = SQLCommandHelpers.getFormattedCommand(ContactPeopleInsert2, cp);
        
        // The join-table insert runs only after the person insert succeeds, and its own row count
        // is ignored.
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            // insert to join table
            AgentCommander.AgentCommander.executeNonQuery(sql2);
            // If the cache was still unloaded, this call loads it from the database, which already
            // holds the new row; the put then stores this same object under its ID.
            getContactPersonData().put(cp.getID(), cp);
            fireChangeEvent(new ChangeEvent(cp));
            return cp.getID();
        }
        
        return -1;
    }

    @Override
    public int update(IDataType o) {
        if (o instanceof ContactPerson)
            return updateContactPerson((ContactPerson) o);
        else
            return -1;
    }
    
    public int updateContactPerson(ContactPerson cp) {
        // The new modification time is stored on cp before formatting so it reaches the UPDATE,
        // and it stays on cp even when the update affects no rows.
        cp.setModificationDateTime(Calendar.getInstance().getTimeInMillis());
        
        String sql = SQLCommandHelpers.getFormattedCommand(ContactPeopleUpdate, cp);
        String sql2 = SQLCommandHelpers.getFormattedCommand(ContactPeopleUpdate2, cp);
        int count = AgentCommander.AgentCommander.executeNonQuery(sql);
        
        if (count > 0) {
            // Moves the person to cp's organization; runs only after the person row was updated,
            // and its row count is ignored.
            AgentCommander.AgentCommander.executeNonQuery(sql2);
            getContactPersonData().put(cp.getID(), cp);
            fireChangeEvent(new ChangeEvent(cp));
            return cp.getID();
        }
        
        return -1;
    }

    @Override
    public Hashtable<Integer, IDataType> getData() {
        // A new table holding the cached objects: adding or removing entries here leaves the cache
        // unchanged, though the ContactPerson objects themselves are shared.
        Hashtable<Integer, IDataType> tempData = new Hashtable<Integer, IDataType>();
        
        for (ContactPerson cp : getContactPersonData().values()) {
            tempData.put(cp.getID(), cp);
        }
        
        return tempData;
    }
    
    private Hashtable<Integer, ContactPerson> getDataList(String command) {
        Hashtable<Integer, ContactPerson> data = new Hashtable<Integer, ContactPerson>();
        
        // A null result yields an empty table rather than an error.
        Vector<Object[]> rows = AgentCommander.AgentCommander.executeQuery(command);
        
        if (rows != null) {
            // skip the first two rows
            rows.remove(0);
            rows.remove(0);
            
            // loop through each row and make object
            Iterator<Object[]> rowIterator = rows.iterator();
            while (rowIterator.hasNext()) {
                Object[] row = rowIterator.next();
                
                // Each column is cast to the type the constructor expects; the organization ID is
                // passed here and set again below.
                ContactPerson cp = new ContactPerson((Integer) row[ID], (Integer) row[ORGANIZATIONID], (String) row[FIRSTNAME], (String) row[LASTNAME], (String) row[EMAIL], new Address((String) row[ADDRESS1], (String) row[ADDRESS2], (String) row[CITY], (String) row[STATE], (String) row[ZIP]), (String) row[PHONE]);
                cp.setCreationDateTime((Long) row[CREATIONDATETIME]);
                cp.setModificationDateTime((Long) row[MODIFICATIONDATETIME]);
                cp.setFax((String) row[FAX]);
                cp.setCellular((String) row[CELLULAR]);
                cp.setOrganizationID((Integer) row[ORGANIZATIONID]);
                cp.setPager((String) row[PAGER]);
                
                // A flag of 1 marks the person deleted; any other value leaves the deleted state
                // as the constructor set it.
                if (((Integer) row[DELETEFLAG]).intValue() == 1)
                    cp.setDeleted(true);
                
                data.put(cp.getID(), cp);
            }
            
            return data;
        } else {
            return data;
        }
    }
    
    public Hashtable<Integer, ContactPerson> getContactPersonData() {
        if (contactPersonList == null) {
            // Loads every linked person once; later calls return the same table, including changes
            // made by add, update and delete. An empty load is cached too and not retried.
            contactPersonList = getDataList(ContactPeopleSelectAll);
        } 
        
        return contactPersonList;
    }
    
    /**
     * Queries the database on every call and neither reads nor fills the cache; the ID is written
     * as a decimal number, so 42 gives c.organizationID = 42.
     */
    public Hashtable<Integer, ContactPerson> getContactPersonDataForAgency(int agencyID) {
        String sql = ContactPeopleSelectAllForAgency;
        sql = sql.replace("${ORGID}", Integer.toString(agencyID));
        return getDataList(sql);
    }
    
    /*
     * (non-Javadoc)
     * @see com.ixrilia.voltrack.core.collection.IDataSet#getItem(int)
     */
    @Override
    public IDataType getItem(int id) {
        return getContactPerson(id);
    }
    
    public ContactPerson getContactPerson(int id) {
        // Returns null when no cached person has this ID.
        return getContactPersonData().get(id);
    }

    @Override
    public boolean permanentlyDelete(int id) {
        boolean result = false;
        // Only cached people can be deleted; an unknown ID returns false without any SQL.
        ContactPerson cp = getContactPerson(id);
        
        if (cp == null)
            return false;
        
        String sql = SQLCommandHelpers.getFormattedCommand(ContactPeopleDelete, cp);
        String sql2 = SQLCommandHelpers.getFormattedCommand(ContactPeopleDelete2, cp);
        
        int r = AgentCommander.AgentCommander.executeNonQuery(sql);
        int r2 = 0;
        
        // The join row is removed only after the person row was; for a person not flagged deleted
        // both counts stay zero and the result is false.
        if (r > 0)
            r2 = AgentCommander.AgentCommander.executeNonQuery(sql2);
        
        if (r > 0 && r2 > 0) {
            getContactPersonData().remove(id);
            result = true;
            // This event carries no source object, unlike the add and update events.
            fireChangeEvent(null);
        }
        
        return result;
    }
    
    public boolean containsContactPersonID(int id) {
        // Linear scan of the cached keys; an empty table returns false on the first check. For
        // keys {3, 7} and id 7, the loop stops when i equals 7 and returns true.
        Iterator<Integer> iterator = getContactPersonData().keySet().iterator();
        int i;
        
        do {
            if (!iterator.hasNext()) {
                return false;
            }
            
            i = iterator.next();
        } while (i != id);
        
        return true;

    }
}
