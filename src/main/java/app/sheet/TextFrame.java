/*
 * Holds the layout settings and line heights of a text body's box; rowHeight starts at 15 and the
 * other heights at 0. isEmpty and hasFormula read the owning body on every call, so they follow
 * its parts without being told. copyFrom copies only the settings and heights, and the body and
 * placement stay this frame's own.
 */
package app.sheet;

/**
 * The box text is laid out in: layout (0 horizontal, 1 vertical), whether it stays inside the
 * view, and the heights the layout gave its lines.
 */
public class TextFrame {
    public final TextBody body;
    public SimplePlacement placement;
    public int layout;
    public boolean insideView;
    public int rowHeight = 15;
    public int columnHeight;
    public int blockHeight;
    public int gridHeight;

    public TextFrame(TextBody body) {
        this.body = body;
    }

    public void copyFrom(TextFrame source) {
        layout = source.layout;
        insideView = source.insideView;
        rowHeight = source.rowHeight;
        columnHeight = source.columnHeight;
        blockHeight = source.blockHeight;
        gridHeight = source.gridHeight;
    }

    public boolean isEmpty() {
        return body.getCount() == 0;
    }

    public boolean hasFormula() {
        return body.getTextFormula() != null;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public void setInsideView(boolean value) {
        insideView = value;
    }

    public int getRowHeight() {
        return rowHeight;
    }

    public int getColumnHeight() {
        return columnHeight;
    }

    public int getBlockHeight() {
        return blockHeight;
    }

    public int getGridHeight() {
        return gridHeight;
    }
}
