/*
 * Names a table style; the name is fixed at construction.
 */
package app.sheet;

public class TableStyle {
    public final String name;

    public TableStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
