/*
 * Plain cell holder: the column is fixed at construction, the style index starts at -1 and the
 * value type at 0.
 */
package app.sheet;

/**
 * A cell looked up by column in a row of the cell store: its style index, value type (the
 * ValueHolder types) and value.
 */
public class FormulaCell {
    public final int column;
    public int styleIndex = -1;
    public int valueType;
    public Object valueData;

    public FormulaCell(int column) {
        this.column = column;
    }
}
