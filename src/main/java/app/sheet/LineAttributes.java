/*
 * Read-only line settings; LineStyle implements them.
 */
package app.sheet;

public interface LineAttributes {
    // In device pixels; negative means unset.
    double getWidth();

    int getCompoundType();
}
