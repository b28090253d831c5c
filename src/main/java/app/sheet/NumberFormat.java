/*
 * A mutable pair of format pattern and index that set assigns together.
 */
package app.sheet;

/**
 * A number format of the workbook: its pattern and its index.
 */
public class NumberFormat {
    public String pattern;
    public int index;

    public void set(String pattern, int index) {
        this.pattern = pattern;
        this.index = index;
    }
}
