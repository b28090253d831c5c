/*
 * An area list of row style runs, created with no owning sheet (null).
 */
package app.sheet;

public class RowStyleStore extends AreaList<RowStyleEntry> {
    public RowStyleStore() {
        super(null);
    }
}
