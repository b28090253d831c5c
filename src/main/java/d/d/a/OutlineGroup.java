/*
 * A mutable record of an outline group's last row, last column and a reference.
 * clampToLegacyLimits drops the reference when the row is beyond 65535 or the column beyond 255.
 */
package d.d.a;

/**
 * An outline group: its last row and last column, and the reference it holds.
 */
public class OutlineGroup {
    public int row;
    public int column;
    public Object reference;

    public int getLastRow() {
        return row;
    }

    public int getLastColumn() {
        return column;
    }

    public Object getReference() {
        return reference;
    }
}
