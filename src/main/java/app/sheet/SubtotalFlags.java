/*
 * Holds one field's subtotal bits and caption; copyFrom copies both but keeps its own field.
 */
package app.sheet;

/**
 * The subtotals of a field as bits (1 default, 2 sum, 4 count, 8 average, 16 max, 32 min, ...),
 * and its subtotal caption.
 */
public class SubtotalFlags {
    public final SheetField field;
    public int bits = 1;
    public String name;

    public SubtotalFlags(SheetField field) {
        this.field = field;
    }

    public void copyFrom(SubtotalFlags other) {
        bits = other.bits;
        name = other.name;
    }

    // The default subtotal stands alone: with any other bit it is dropped.
    public int effectiveBits() {
        // Example: bits 3 (default and sum) give 2, bits 1 give 1, and bits 6 stay 6.
        return (bits & ~1) != 0 ? bits & ~1 : bits;
    }
}
