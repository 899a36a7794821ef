/*
 * Operations shared by the data sets: whole-set and single-item reads, add, update, flag-style
 * delete and undelete, and permanent deletion, all keyed by integer ID.
 */
package com.ixrilia.voltrack.core.collection;

import com.ixrilia.voltrack.core.data.IDataType;

import java.util.Hashtable;

public interface IDataSet {
    public Hashtable<Integer, IDataType> getData();

    public IDataType getItem(int id);
    
    public int add(IDataType o);

    public int update(IDataType o);
    
    public boolean permanentlyDelete(int id);
    
    public int delete(int id);
    
    public int unDelete(int id);
}
