/*
 * Declares the methods through which formula evaluation reads an area operand. Positioning calls
 * (moveTo, moveNext, moveForward, reset) change where the cursor stands, and getCurrent reads the
 * value there, so callers position it before reading. Trimming and rebasing hand back
 * FormatCondition objects, not Operand.
 */
package app.sheet;

/**
 * An area operand read as a cursor: a position (row and column inside the area, or a linear
 * index), the value there, and steps forward. trimLeft and trimRight split out one row or one
 * column; rebase gives the operand for another evaluation context.
 */
public interface Operand {
    // Marks an operand that was taken from a cache.
    void setCached(boolean cached);

    EvaluationResult getCell(int row, int column);

    EvaluationResult getCurrent();

    int getFirstIndex();

    int getIndex();

    int getLastIndex();

    int getSize();

    boolean hasMore();

    boolean moveForward(int count);

    boolean moveNext();

    boolean moveTo(int row, int column);

    FormatCondition rebase(EvaluationContext context);

    void reset();

    void setReversed(boolean reversed);

    FormatCondition trimLeft(int row);

    FormatCondition trimRight(int column);
}
