/*
 * Two switches for operations that move or clear cells; both start false.
 */
package app.sheet;

public class ClearOptions {
    // Only the cells move; shapes, panes, print settings and sorters keep their rows.
    public boolean cellsOnly;
    // Formulas on the other sheets are adjusted as well.
    public boolean updateReferences;
}
