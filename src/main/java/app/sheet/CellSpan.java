/*
 * Models a rows-by-columns span where only the cell at (row, column) holds fill and every other
 * cell holds the inherited value. recalcIndex turns that cell into a row-major index, or marks the
 * span empty when the cell lies outside; the constructor and applyTo both call it after setting
 * coordinates. The dirty flag is shared by hasCell and isVisible, which set it, and by hasFlag and
 * refresh, which clear it, so the order of these calls changes what isVisible reports.
 */
package app.sheet;

public class CellSpan extends RelativeRegion {
    /**
     * The result for the span's own cell; the inherited value covers all the others.
     */
    public EvaluationResult fill;
    public int rows;
    public int columns;
    /**
     * rows * columns; only the constructors set it, so applyTo leaves it unchanged.
     */
    public int area;
    public int row;
    public int column;
    public int index;
    public boolean empty;
    public boolean dirty;

    /**
     * Copies every field as it is, including index, empty and dirty, without calling recalcIndex.
     */
    public CellSpan(CellSpan source) {
        super(source.orientation, source.value, source.baseRow, source.baseColumn, source.rowRelative, source.columnRelative);
        this.fill = source.fill;
        this.rows = source.rows;
        this.columns = source.columns;
        this.area = source.area;
        this.row = source.row;
        this.column = source.column;
        this.index = source.index;
        this.empty = source.empty;
        this.dirty = source.dirty;
    }

    public CellSpan(EvaluationResult fill, EvaluationResult value, int orientation, int rows, int columns, int row, int column, int baseRow, int baseColumn, boolean rowRelative, boolean columnRelative) {
        super(orientation, value, baseRow, baseColumn, rowRelative, columnRelative);
        this.fill = fill;
        this.rows = rows;
        this.columns = columns;
        this.area = this.rows * columns;
        this.row = row;
        this.column = column;
        // Must run after row, column, rows and columns are assigned, since it reads all four.
        recalcIndex();
        this.dirty = true;
    }

    // Linear position of the fill cell inside the span, or -1 when it lies outside.
    public final void recalcIndex() {
        if (this.row < 0 || this.column < 0 || this.rows <= this.row || this.columns <= this.column) {
            this.empty = true;
            this.index = -1;
            return;
        }
        // Example: rows 3, columns 4, row 1, column 2 gives index 1 * 4 + 2 = 6 within an area of
        // 12.
        this.index = (this.row * this.columns) + this.column;
        this.empty = false;
    }

    @Override
    public int getStage() {
        return this.index;
    }

    @Override
    public int getLineWidth() {
        return this.area;
    }

    @Override
    public int getRenderer() {
        return this.row;
    }

    @Override
    public int getIndex() {
        return this.column;
    }

    @Override
    public boolean hasCell(int row, int column) {
        // True for every cell at or before the span's (row, column) in row-major order. Any
        // non-empty call marks the span dirty.
        if (this.empty) {
            return false;
        }
        this.dirty = true;
        if (row < this.row) {
            return true;
        }
        return row == this.row && column <= this.column;
    }

    @Override
    public EvaluationResult getCellAt(int row, int column) {
        // Only the span's own (row, column) cell of a non-empty span returns fill. Everything
        // else, and every cell of an empty span, returns value.
        return (this.empty || row != this.row || column != this.column) ? this.value : this.fill;
    }

    @Override
    public boolean hasFlag(int i) {
        if (this.empty) {
            return false;
        }
        // Any i up to the index answers true and clears dirty; with index 6, hasFlag(6) is true
        // and hasFlag(7) is false.
        if (i <= this.index) {
            this.dirty = false;
            return true;
        }
        return false;
    }

    @Override
    public boolean isActive() {
        return this.columns == 1;
    }

    @Override
    public boolean isEditable() {
        return this.rows == 1;
    }

    @Override
    public boolean isResizable() {
        return true;
    }

    @Override
    public boolean isVisible() {
        // Reports true once: it then sets dirty, so a repeat call returns false until hasFlag or
        // refresh clears it.
        if (this.dirty) {
            return false;
        }
        this.dirty = true;
        return true;
    }

    @Override
    public boolean isLocked() {
        return this.rows == 1 && this.columns == 1;
    }

    @Override
    public EvaluationResult getLayout() {
        return this.fill;
    }

    @Override
    public int getOrientation() {
        return this.orientation;
    }

    @Override
    public int getRowCount() {
        return this.rows;
    }

    @Override
    public int getColumnCount() {
        return this.columns;
    }

    @Override
    public FormatCondition getSubItem(int i) {
        if (this.columns == 1) {
            return this;
        }
        // Column i becomes a rows-by-1 slice: a non-relative CellSpan at column 0 for the fill
        // column, else a UniformRegion of value.
        return i != this.column ? new UniformRegion(this.value, this.orientation, this.rows, 1) : new CellSpan(this.fill, this.value, this.orientation, this.rows, 1, this.row, 0, this.baseRow, this.baseColumn, false, false);
    }

    @Override
    public FormatCondition getIndexAt(int i) {
        if (this.rows == 1) {
            return this;
        }
        // Same for rows: row i gives a 1-by-columns slice.
        return i != this.row ? new UniformRegion(this.value, this.orientation, 1, this.columns) : new CellSpan(this.fill, this.value, this.orientation, 1, this.columns, 0, this.column, this.baseRow, this.baseColumn, false, false);
    }

    @Override
    public void refresh() {
        if (this.empty) {
            return;
        }
        this.dirty = false;
    }

    // Shifts the relative coordinates to the new base cell.
    @Override
    public void applyTo(EvaluationContext context) {
        // A relative axis moves opposite to the base shift and takes the context's cell as its new
        // base. Example: baseRow 5, row 1 and context.row 7 give row -1, so the span turns empty.
        if (this.rowRelative) {
            if (context.row != this.baseRow) {
                this.row -= context.row - this.baseRow;
                this.baseRow = context.row;
            }
            if (this.columnRelative && context.column != this.baseColumn) {
                this.column -= context.column - this.baseColumn;
                this.baseColumn = context.column;
            }
        } else {
            if (!this.columnRelative || context.column == this.baseColumn) {
                return;
            }
            this.column -= context.column - this.baseColumn;
            this.baseColumn = context.column;
        }
        recalcIndex();
    }

    @Override
    public FormatCondition withContext(EvaluationContext context) {
        // Ignores the context and returns a field-by-field copy.
        return new CellSpan(this);
    }

    @Override
    public int getFirstRow() {
        // -1 marks an empty span.
        return this.empty ? -1 : this.row;
    }

    @Override
    public int getLastRow() {
        return this.empty ? -1 : this.row;
    }

    @Override
    public int getHeight() {
        return this.empty ? -1 : this.column;
    }

    @Override
    public int getBorderWidth() {
        return this.empty ? -1 : this.column;
    }
}
