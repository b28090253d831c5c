/*
 * Declares counted, indexed access to pivot items.
 */
package app.sheet;

public interface PivotItemCollection {
    int getCount();

    PivotItem get(int index);
}
