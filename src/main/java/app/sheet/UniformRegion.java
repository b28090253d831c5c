/*
 * Hands CellSpan a null fill cell and fixed values for its other arguments, so only the value,
 * orientation and size vary.
 */
package app.sheet;

/**
 * A rows-by-columns area in which every cell holds the same value: a span without a fill cell.
 */
public class UniformRegion extends CellSpan {
    public UniformRegion(EvaluationResult value, int orientation, int rows, int columns) {
        super(null, value, orientation, rows, columns, -1, -1, 0, 0, false, false);
    }
}
