/*
 * One external data connection, identified by a numeric id and linked to the collection it sits
 * in.
 */
package app.sheet;

/**
 * An external data connection of a workbook.
 */
public class DataConnection {
    public long id;
    public ConnectionCollection owner;

    public DataConnection(long id) {
        this.id = id;
    }

    // Removes the connection from its workbook; false when it was not there.
    public boolean remove() {
        // ArrayList.remove compares by equals, which this class does not override, so only this
        // exact object is removed. The owner field is left set.
        return owner != null && owner.items.remove(this);
    }
}
