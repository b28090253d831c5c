/*
 * Holds a delegate, a context and a cached flag; nothing in this class reads context or cached.
 * Each paired name is bound to one cursor call: for example, hasCell(row, col) runs moveTo,
 * refresh runs reset, and getSubItem runs trimRight. This keeps each pair in step with any
 * override of the cursor call. rebase and its pair return the delegate's result rather than a new
 * wrapper, so this object drops out of the chain unless a subclass overrides rebase.
 */
package app.sheet;

/**
 * Base of the operands that read through another one (delegate) in an evaluation context. The
 * cursor calls go to the delegate; the FormatCondition names of the same calls (see
 * RelativeRegion) go to this operand's cursor calls, so a subclass overrides one name only. The
 * other calls go to the delegate.
 */
public abstract class BaseRange implements FormatCondition {
    /**
     * Target of every forwarded call; a null delegate makes those calls throw
     * NullPointerException.
     */
    public FormatCondition delegate;
    public EvaluationContext context;
    /**
     * Only stored by setCached; this class never reads it.
     */
    public boolean cached;

    public BaseRange(FormatCondition delegate, EvaluationContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    /**
     * Replaces only this object's context; the delegate is not touched.
     */
    public void attach(EvaluationContext context) {
        this.context = context;
    }

    // An equivalent operand kept for the context, or this one.
    public FormatCondition findCached(EvaluationContext context) {
        // The base form has no cache to search, so it returns this for any context.
        return this;
    }

    @Override
    public void setCached(boolean cached) {
        this.cached = cached;
    }

    @Override
    public EvaluationResult getCell(int row, int column) {
        return delegate.getCell(row, column);
    }

    @Override
    public EvaluationResult getCurrent() {
        return delegate.getCurrent();
    }

    @Override
    public int getFirstIndex() {
        return delegate.getFirstIndex();
    }

    @Override
    public int getIndex() {
        return delegate.getIndex();
    }

    @Override
    public int getLastIndex() {
        return delegate.getLastIndex();
    }

    @Override
    public int getSize() {
        return delegate.getSize();
    }

    @Override
    public boolean hasMore() {
        return delegate.hasMore();
    }

    @Override
    public boolean moveForward(int count) {
        return delegate.moveForward(count);
    }

    @Override
    public boolean moveNext() {
        return delegate.moveNext();
    }

    @Override
    public boolean moveTo(int row, int column) {
        return delegate.moveTo(row, column);
    }

    /**
     * Returns the delegate's rebased operand directly, so the result is not wrapped in this
     * object.
     */
    @Override
    public FormatCondition rebase(EvaluationContext context) {
        return delegate.rebase(context);
    }

    @Override
    public void reset() {
        delegate.reset();
    }

    @Override
    public void setReversed(boolean reversed) {
        delegate.setReversed(reversed);
    }

    /**
     * Both trims also return the delegate's operand unwrapped.
     */
    @Override
    public FormatCondition trimLeft(int row) {
        return delegate.trimLeft(row);
    }

    @Override
    public FormatCondition trimRight(int column) {
        return delegate.trimRight(column);
    }

    /**
     * From here to getSubItem, each name calls a cursor method on this object, so overriding
     * getCell also changes getCellAt.
     */
    @Override
    public EvaluationResult getCellAt(int row, int col) {
        return getCell(row, col);
    }

    @Override
    public EvaluationResult getLayout() {
        return getCurrent();
    }

    @Override
    public int getStage() {
        return getFirstIndex();
    }

    @Override
    public int getBorderWidth() {
        return getLastIndex();
    }

    @Override
    public int getLineWidth() {
        return getSize();
    }

    /**
     * The flag is passed on as the move count.
     */
    @Override
    public boolean hasFlag(int flag) {
        return moveForward(flag);
    }

    @Override
    public boolean isVisible() {
        return moveNext();
    }

    @Override
    public boolean hasCell(int row, int col) {
        return moveTo(row, col);
    }

    @Override
    public FormatCondition withContext(EvaluationContext context) {
        return rebase(context);
    }

    @Override
    public void refresh() {
        reset();
    }

    /**
     * The selection value is passed on as the reversed flag.
     */
    @Override
    public void setSelected(boolean value) {
        setReversed(value);
    }

    @Override
    public FormatCondition getIndexAt(int i) {
        return trimLeft(i);
    }

    @Override
    public FormatCondition getSubItem(int i) {
        return trimRight(i);
    }

    /**
     * From here on, calls skip this object's own methods, so overriding a cursor method does not
     * change them and each must be overridden on its own.
     */
    @Override
    public EvaluationResult getCondition() {
        return delegate.getCondition();
    }

    @Override
    public int getFontSize() {
        return delegate.getFontSize();
    }

    @Override
    public int isEnabled() {
        return delegate.isEnabled();
    }

    @Override
    public boolean isPrintable() {
        return delegate.isPrintable();
    }

    @Override
    public boolean getGap() {
        return delegate.getGap();
    }

    @Override
    public int getHeight() {
        return delegate.getHeight();
    }

    @Override
    public int getOrientation() {
        return delegate.getOrientation();
    }

    @Override
    public boolean isLocked() {
        return delegate.isLocked();
    }

    @Override
    public int getColumnCount() {
        return delegate.getColumnCount();
    }

    @Override
    public int getMode() {
        return delegate.getMode();
    }

    @Override
    public boolean contains(EvaluationResult cell) {
        return delegate.contains(cell);
    }

    @Override
    public int getLevel() {
        return delegate.getLevel();
    }

    @Override
    public boolean isEditable() {
        return delegate.isEditable();
    }

    @Override
    public boolean isActive() {
        return delegate.isActive();
    }

    @Override
    public boolean getMaxValue() {
        return delegate.getMaxValue();
    }

    @Override
    public EvaluationResult getCurrentValue() {
        return delegate.getCurrentValue();
    }

    /**
     * Both the context and ids arguments are passed through as given, not this object's context.
     */
    @Override
    public boolean isApplicable(EvaluationContext context, int[] ids) {
        return delegate.isApplicable(context, ids);
    }

    @Override
    public boolean applyTo(EvaluationContext context, int[] ids) {
        return delegate.applyTo(context, ids);
    }

    @Override
    public int getOverlay() {
        return delegate.getOverlay();
    }

    @Override
    public boolean isResizable() {
        return delegate.isResizable();
    }

    @Override
    public boolean getScrollOffset() {
        return delegate.getScrollOffset();
    }

    @Override
    public int getRenderer() {
        return delegate.getRenderer();
    }
}
