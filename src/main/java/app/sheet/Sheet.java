/*
 * Holds a sheet's name and workbook index as changeable fields.
 */
package app.sheet;

/**
 * A sheet as a reader knows it: its name and its index in the workbook.
 */
public class Sheet {
    public String name;
    public int index;

    public Sheet(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
