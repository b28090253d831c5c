/*
 * Lets a record visitor walk the print areas of a sheet, and reports how many areas there are.
 */
package app.sheet;

public interface PrintAreaCollection {
    int getCount();

    void process(RecordVisitor visitor);
}
