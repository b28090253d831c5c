/*
 * Keeps a field's view attributes as plain fields; the flag bits are read and changed one mask at
 * a time through hasFlag and setFlag.
 */
package app.sheet;

/**
 * The view attributes of a field: flag bits, label id, number of decimals, scale, offset and span.
 */
public class FieldAttributes {
    public final SheetField field;
    public int bits;
    public short labelId;
    public int decimals;
    public short scale;
    public int length;
    public int offset;
    public int columnSpan = 1;
    public String text;

    public FieldAttributes(SheetField field) {
        this.field = field;
    }

    /**
     * Copies every attribute except the owning field, which stays fixed.
     */
    public void copyFrom(FieldAttributes other) {
        bits = other.bits;
        labelId = other.labelId;
        decimals = other.decimals;
        scale = other.scale;
        length = other.length;
        offset = other.offset;
        columnSpan = other.columnSpan;
        text = other.text;
    }

    public boolean hasFlag(int bit) {
        return (bits & bit) != 0;
    }

    public void setFlag(boolean value, int bit) {
        // Sets or clears only the given mask, e.g. bits 6 with setFlag(false, 4) becomes 2.
        bits = value ? bits | bit : bits & ~bit;
    }

    public String getText() {
        return text;
    }

    public int getOffset() {
        return offset;
    }

    public int getColumnSpan() {
        return columnSpan;
    }
}
