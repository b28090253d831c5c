/*
 * Callers set the fields directly; style starts at -1.
 */
package app.sheet;

/**
 * The stored content of one cell. Types: 0 blank, 1 number, 2 text, 3 boolean, 4 error,
 * 5 formula.
 */
public class ValueHolder {
    public int type;
    public Object value;
    public int style = -1;

    /**
     * This is a shallow copy: both holders share the same value object, so a change to a mutable
     * value shows in each.
     */
    public ValueHolder copy() {
        ValueHolder holder = new ValueHolder();
        holder.type = type;
        holder.value = value;
        holder.style = style;
        return holder;
    }
}
