/*
 * Tells the target of a traversal which sheet the records belong to.
 */
package app.sheet;

/**
 * Where a record traversal writes; it is told the sheet it is on.
 */
public class RecordSink {
    public WorkbookSheet currentSheet;
}
