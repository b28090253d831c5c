package app.sheet;

/**
 * A cell of a row. detached is true when holder is a copy and not the stored content.
 */
public class Cell {
    public Row row;
    public int index;
    public ValueHolder holder;
    public boolean detached;

    public Cell(Row row, int index, ValueHolder holder, boolean detached) {
        this.row = row;
        this.index = index;
        this.holder = holder;
        this.detached = detached;
    }

    public boolean isFormula() {
        return holder.type == 5;
    }

    public Formula getFormula() {
        return isFormula() ? (Formula) holder.value : null;
    }

    public void setFormula(Formula formula) {
        row.data.setValue(index, 5, formula);
        holder = row.data.holderAt(index);
        detached = false;
    }

    public void calculate() {
        if (isFormula()) {
            FormulaEvaluator.calculate(this);
        }
    }

    public CellStyle getStyle() {
        return styleOf(row.manager.worksheet, row.data, index);
    }

    // The style of the cell in slot index: its own, else the row's, else the column's.
    public static CellStyle styleOf(Worksheet cells, RowData data, int index) {
        return cells.getStyledCell(data.getRowIndex(), data.keyAt(index), false);
    }
}
