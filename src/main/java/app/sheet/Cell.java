/*
 * View of one cell in a row. Index is the cell's slot in the row data, and holder gives its stored
 * type and value. For a formula, the cached result is read in place of the formula itself. The
 * getters turn that value into a type code, a boolean, a number or text.
 */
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
        // The holder is fetched again after writing, so the cell refers to the stored content
        // rather than a detached copy.
        holder = row.data.holderAt(index);
        detached = false;
    }

    public void calculate() {
        if (isFormula()) {
            // Only formula cells are sent to FormulaEvaluator; other cells are left as they are.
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

    // The shown value: a formula's result, otherwise the stored value.
    public Object getValue() {
        return holder.type == 5 ? ((Formula) holder.value).result : holder.value;
    }

    /**
     * The value type: 0 boolean, 1 number, 2 text, 3 blank, 5 error.
     */
    public int getType() {
        Object value = getValue();
        if (value instanceof Boolean) {
            return 0;
        } else if (value instanceof Number) {
            return 1;
        } else if (value == null) {
            return 3;
        }
        // Holder type 4, or a formula whose result is text starting with "#", counts as an error
        // (5). Because && binds before ||, a formula result "#N/A" gives 5, while stored text
        // "#N/A" gives 2.
        return holder.type == 4 || holder.type == 5 && holder.value instanceof Formula && ((Formula) holder.value).result instanceof String && ((String) ((Formula) holder.value).result).startsWith("#") ? 5 : 2;
    }

    public boolean getBoolValue() {
        Object value = getValue();
        // Non-zero numbers are true; text and blanks are false.
        return value instanceof Boolean ? (Boolean) value : value instanceof Number && ((Number) value).doubleValue() != 0;
    }

    public double getDoubleValue() {
        Object value = getValue();
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof Boolean) {
            return (Boolean) value ? 1 : 0;
        }
        // Text and blanks read as 0.
        return 0;
    }

    public String getStringValue() {
        Object value = getValue();
        // Whole finite doubles print without a decimal point, so 3.0 gives "3". Values such as 2.5
        // and NaN go through toString.
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value) && !Double.isInfinite((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        } else if (value instanceof Boolean) {
            return (Boolean) value ? "TRUE" : "FALSE";
        }
        return value == null ? "" : value.toString();
    }

    public int getRowIndex() {
        return row.data.getRowIndex();
    }

    public int getColumn() {
        return row.data.keyAt(index);
    }
}
