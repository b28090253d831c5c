/*
 * Adds nothing to AreaGroups; only its type marks the list as column groups.
 */
package d.d.a;

/**
 * The column groups of a sheet, each with its areas.
 */
public class ColumnGroups extends AreaGroups {
    public ColumnGroups(Worksheet sheet) {
        super(sheet);
    }
}
