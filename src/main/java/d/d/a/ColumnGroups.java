package d.d.a;

/**
 * The column groups of a sheet: each holds its areas in b.
 */
public class ColumnGroups extends AreaGroups {
    public ColumnGroups(Worksheet sheet) {
        super(sheet);
    }
}
