/*
 * Holds what every relative region shares (the value, the base cell, the relative flags, the
 * reversal and the cache flag) and leaves the row bounds and the move to a new cell to subclasses.
 * It fills the cursor calls of FormatCondition by forwarding each one to the matching region
 * method, so a subclass changes a cursor call by overriding that method. The other calls answer
 * from value or with fixed results, whatever state the region is in.
 */
package app.sheet;

/**
 * Base of the area operands whose position is relative to the cell being evaluated (baseRow,
 * baseColumn; applyTo moves it to a new cell). The cursor calls of Operand map onto the names
 * the region classes use: getCell is getCellAt, getCurrent getLayout, getFirstIndex getStage,
 * getLastIndex getBorderWidth, getSize getLineWidth, moveForward hasFlag, moveNext isVisible,
 * moveTo hasCell, rebase withContext, reset refresh, setReversed setSelected, trimLeft
 * getIndexAt and trimRight getSubItem.
 * The remaining FormatCondition calls are made on regions by no present code; they give the
 * region's value, false or 0.
 */
public abstract class RelativeRegion implements FormatCondition {
    /**
     * The orientation is only stored here.
     */
    public int orientation;
    public EvaluationResult value;
    public int baseRow;
    public int baseColumn;
    public boolean rowRelative;
    public boolean columnRelative;
    /**
     * Written by setSelected, and so also by setReversed.
     */
    public boolean reversed;
    /**
     * Set by setCached; nothing here reads it.
     */
    public boolean cached;

    public RelativeRegion(int orientation, EvaluationResult value, int baseRow, int baseColumn, boolean rowRelative, boolean columnRelative) {
        this.orientation = orientation;
        this.value = value;
        this.baseRow = baseRow;
        this.baseColumn = baseColumn;
        this.rowRelative = rowRelative;
        this.columnRelative = columnRelative;
    }

    public abstract void applyTo(EvaluationContext context);

    public abstract int getRowCount();

    public abstract int getFirstRow();

    public abstract int getLastRow();

    @Override
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public EvaluationResult getCell(int row, int column) {
        // The arguments are passed on unchanged; this and each forwarding call below adds no
        // checks of its own.
        return getCellAt(row, column);
    }

    @Override
    public EvaluationResult getCurrent() {
        return getLayout();
    }

    @Override
    public int getFirstIndex() {
        return getStage();
    }

    @Override
    public int getLastIndex() {
        return getBorderWidth();
    }

    @Override
    public int getSize() {
        return getLineWidth();
    }

    // The values of a region are shared and never change, so nothing needs copying.
    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public boolean moveForward(int count) {
        return hasFlag(count);
    }

    @Override
    public boolean moveNext() {
        return isVisible();
    }

    @Override
    public boolean moveTo(int row, int column) {
        return hasCell(row, column);
    }

    @Override
    public FormatCondition rebase(EvaluationContext context) {
        return withContext(context);
    }

    @Override
    public void reset() {
        refresh();
    }

    @Override
    public void setReversed(boolean reversed) {
        // Goes through setSelected, so an override of setSelected also changes how the reversal is
        // set.
        setSelected(reversed);
    }

    @Override
    public FormatCondition trimLeft(int row) {
        return getIndexAt(row);
    }

    @Override
    public FormatCondition trimRight(int column) {
        return getSubItem(column);
    }

    @Override
    public void setSelected(boolean value) {
        reversed = value;
    }

    @Override
    public EvaluationResult getCondition() {
        // Both getters return the shared value object itself.
        return value;
    }

    @Override
    public EvaluationResult getCurrentValue() {
        return value;
    }

    @Override
    public boolean contains(EvaluationResult cell) {
        // Compares by identity: only the very object held in value matches, not an equal one.
        return cell == value;
    }

    @Override
    public int getFontSize() {
        // These numeric answers are always 0, whatever the region holds.
        return 0;
    }

    @Override
    public int isEnabled() {
        return 0;
    }

    @Override
    public int getMode() {
        return 0;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public int getOverlay() {
        return 0;
    }

    @Override
    public boolean isPrintable() {
        // These flag answers are always false.
        return false;
    }

    @Override
    public boolean getGap() {
        return false;
    }

    @Override
    public boolean getMaxValue() {
        return false;
    }

    @Override
    public boolean getScrollOffset() {
        return false;
    }

    @Override
    public boolean isApplicable(EvaluationContext context, int[] ids) {
        // Neither two-argument call ever reports that the region applies; the one-argument applyTo
        // is left to subclasses.
        return false;
    }

    @Override
    public boolean applyTo(EvaluationContext context, int[] ids) {
        return false;
    }
}
