/*
 * Caches evaluated cells by position while a cursor walks an area. advance and seek move the
 * cursor, keeping one saved position, and read the cached cell at the new place; setCurrentCell
 * stores a value there. Slices and copies carry the cached cells into new buffers.
 */
package app.sheet;

import java.util.HashMap;

/**
 * The cells a cursor has read so far, by position in a rows-by-columns area, and the cursor's
 * position (row, column and the linear index row * columns + column). Every move first saves the
 * position so that rollback can undo it.
 */
public class CellBuffer {
    public final HashMap<Long, EvaluationResult> cells = new HashMap<Long, EvaluationResult>();
    public int rows;
    public int columns;
    public int row;
    public int column;
    public int firstIndex;
    public EvaluationResult currentCell;
    public EvaluationContext context;
    private int savedIndex;
    private EvaluationResult savedCell;

    public CellBuffer(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    private static long key(int row, int column) {
        // Row goes in the high 32 bits and column in the low 32; the mask keeps a negative column
        // from filling the row bits. key(2, 5) is 2 << 32 | 5.
        return (long) row << 32 | column & 0xffffffffL;
    }

    // Moves count cells on; false past the end of the area.
    public boolean advance(int count) {
        // Only one position is saved, so rollback undoes the latest move alone, and two rollbacks
        // in a row land at the same place.
        savedIndex = firstIndex;
        savedCell = currentCell;
        setFirstIndex(firstIndex + count);
        currentCell = cells.get(key(row, column));
        // With 2 rows by 3 columns, index 5 is the last cell, and moving to index 6 returns false.
        return firstIndex < rows * columns;
    }

    public boolean advanceNext() {
        return advance(1);
    }

    public boolean seek(int row, int column) {
        savedIndex = firstIndex;
        savedCell = currentCell;
        setPosition(row, column);
        currentCell = cells.get(key(row, column));
        return row < rows && column < columns;
    }

    public void rollback() {
        setFirstIndex(savedIndex);
        currentCell = savedCell;
    }

    public void setFirstIndex(int index) {
        firstIndex = index;
        // Zero columns pins the position at 0, 0 so that nothing is divided by zero. With 3
        // columns, index 4 is row 1, column 1.
        row = columns == 0 ? 0 : index / columns;
        column = columns == 0 ? 0 : index % columns;
    }

    public void setPosition(int row, int column) {
        this.row = row;
        this.column = column;
        firstIndex = row * columns + column;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public int getRow() {
        return row;
    }

    public int getColumn() {
        return column;
    }

    public EvaluationResult lookupCell(int row, int column) {
        return cells.get(key(row, column));
    }

    public void putCell(int row, int column, EvaluationResult cell) {
        cells.put(key(row, column), cell);
    }

    public EvaluationResult getCurrentCell() {
        return currentCell;
    }

    // The cell at the position, kept for later reads of it too.
    public void setCurrentCell(EvaluationResult cell) {
        currentCell = cell;
        putCell(row, column, cell);
    }

    public void clear() {
        // Rows, columns and the bound context are kept; only the cached cells and the position are
        // reset.
        cells.clear();
        currentCell = null;
        setFirstIndex(0);
    }

    public void bind(EvaluationContext context) {
        this.context = context;
    }

    // The same cells for the operand other, which covers the same area.
    public CellBuffer copyFor(FormatCondition other) {
        // The new buffer has its own map holding the same cell objects, at the same position. Its
        // context is unbound, and its saved position is index 0.
        CellBuffer copy = new CellBuffer(rows, columns);
        copy.cells.putAll(cells);
        copy.setFirstIndex(firstIndex);
        copy.currentCell = currentCell;
        return copy;
    }

    // The cells of one row, which becomes row 0 of a one-row buffer.
    public CellBuffer sliceLeft(int row) {
        CellBuffer slice = new CellBuffer(1, columns);
        // Only cached cells are taken, so missing ones stay absent in the slice, whose position
        // starts at index 0.
        for (int c = 0; c < columns; c++) {
            EvaluationResult cell = lookupCell(row, c);
            if (cell != null) {
                slice.putCell(0, c, cell);
            }
        }
        return slice;
    }

    // The cells of one column, which becomes column 0 of a one-column buffer.
    public CellBuffer sliceRight(int column) {
        CellBuffer slice = new CellBuffer(rows, 1);
        for (int r = 0; r < rows; r++) {
            EvaluationResult cell = lookupCell(r, column);
            if (cell != null) {
                slice.putCell(r, 0, cell);
            }
        }
        return slice;
    }

    /**
     * A ready operand for the context in place of the cursor. The buffer caches none: operands
     * are cached by the evaluator, which is not in the library's sources.
     */
    public FormatCondition lookupCondition(EvaluationContext context, int size) {
        return null;
    }
}
