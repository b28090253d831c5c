/*
 * Holds one int of flags, 0 until set.
 */
package app.sheet;

public class PivotCacheExtension {
    public int flags;
}
