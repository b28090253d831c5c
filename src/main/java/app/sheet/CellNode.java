/*
 * Holds the CellKey that CellIndex.find found for a cell.
 */
package app.sheet;

public class CellNode {
    public final CellKey value;

    public CellNode(CellKey value) {
        this.value = value;
    }
}
