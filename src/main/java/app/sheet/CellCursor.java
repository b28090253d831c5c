/*
 * Wraps a single evaluated cell as a one-by-one CellSpan operand.
 */
package app.sheet;

/**
 * An operand of a single cell: a one-by-one span whose cell holds the value.
 */
public class CellCursor extends CellSpan {
    public CellCursor(EvaluationResult cell) {
        super(cell, cell, 0, 1, 1, 0, 0, 0, 0, false, false);
    }
}
