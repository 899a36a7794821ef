/*
 * Contract for the data records: an int ID, epoch-millisecond timestamps, a delete flag, and
 * parallel key and value arrays.
 */
package com.ixrilia.voltrack.core.data;

public interface IDataType {
    int getID();

    long getCreationDateTime();

    void setCreationDateTime(long dateTime);

    long getModificationDateTime();

    void setModificationDateTime(long dateTime);

    boolean isDeleted();

    void setDeleted(boolean value);

    String[] getKeySet();

    String[] getReplacementArray();

}
