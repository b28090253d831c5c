/*
 * Reports a column count and takes a RecordVisitor to process.
 */
package app.sheet;

public interface ColumnCollection {
    int getCount();

    void process(RecordVisitor visitor);
}
