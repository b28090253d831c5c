/*
 * Holds a shape's anchor: the mode, the start and end cells, and four offsets kept as doubles. Two
 * sets of accessors reach the same four fields. The Offset getters and setters use the doubles as
 * they are, while getX, getY, getX2 and getY2 truncate to int and their setters widen an int back.
 * copyFrom copies every field but the snapshot, which stays with its own anchor.
 */
package app.sheet;

/**
 * Where a shape sits. Mode 0 is absolute (start offsets are pixels from the sheet origin), 1 is
 * one cell (start cell and offset), 2 is two cells (start and end cells with offsets). X, Y, X2
 * and Y2 are the start column, start row, end column and end row offsets, in pixels; in modes 0
 * and 1 the end offsets hold the width and height.
 */
public class ClientAnchor {
    /**
     * New anchors start in two-cell mode.
     */
    public int mode = 2;
    public int startRow;
    public int startColumn;
    public int endRow;
    public int endColumn;
    public double x;
    public double y;
    public double x2;
    public double y2;
    public boolean attached;
    public AnchorSnapshot snapshot;

    public void copyFrom(ClientAnchor source) {
        // The mode travels with the offsets, so the copied offsets keep the meaning the source's
        // mode gave them.
        mode = source.mode;
        startRow = source.startRow;
        startColumn = source.startColumn;
        endRow = source.endRow;
        endColumn = source.endColumn;
        x = source.x;
        y = source.y;
        x2 = source.x2;
        y2 = source.y2;
        attached = source.attached;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getStartRow() {
        return startRow;
    }

    public void setStartRow(int row) {
        startRow = row;
    }

    public int getStartColumn() {
        return startColumn;
    }

    public void setStartColumn(int column) {
        startColumn = column;
    }

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int row) {
        endRow = row;
    }

    public int getEndColumn() {
        return endColumn;
    }

    public void setEndColumn(int column) {
        endColumn = column;
    }

    public double getStartColumnOffset() {
        return x;
    }

    public void setStartColumnOffset(double offset) {
        x = offset;
    }

    public double getStartRowOffset() {
        return y;
    }

    public void setStartRowOffset(double offset) {
        y = offset;
    }

    public double getEndColumnOffset() {
        return x2;
    }

    public void setEndColumnOffset(double offset) {
        x2 = offset;
    }

    public double getEndRowOffset() {
        return y2;
    }

    public void setEndRowOffset(double offset) {
        y2 = offset;
    }

    public int getX() {
        // Truncates toward zero: 12.7 reads as 12 and -0.5 as 0.
        return (int) x;
    }

    public void setX(int value) {
        // Stores the int as a double, so any fraction the field held is lost.
        x = value;
    }

    public int getY() {
        return (int) y;
    }

    public void setY(int value) {
        y = value;
    }

    public int getX2() {
        return (int) x2;
    }

    public void setX2(int value) {
        x2 = value;
    }

    public int getY2() {
        return (int) y2;
    }

    public void setY2(int value) {
        y2 = value;
    }

    // True for a shape attached to a cell (a drop-down of a combo box).
    public boolean isAttached() {
        return attached;
    }

    public AnchorSnapshot getSnapshot() {
        return snapshot;
    }

    public void setSnapshot(AnchorSnapshot snapshot) {
        this.snapshot = snapshot;
    }
}
