/*
 * Counts merged areas and hands them to a record visitor.
 */
package app.sheet;

public interface MergedCellCollection {
    int getCount();

    void process(RecordVisitor visitor);
}
