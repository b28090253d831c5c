/*
 * Holds a pivot cache's range reference and the one it had before the last change; getReference
 * returns only the current one.
 */
package app.sheet;

/**
 * A range source of pivot data: its reference now and before the last change.
 */
public class RangeSource extends PivotCache.Source {
    public SourceReference reference;
    public SourceReference previousReference;

    public SourceReference getReference() {
        return reference;
    }
}
