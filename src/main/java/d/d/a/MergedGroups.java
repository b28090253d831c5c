package d.d.a;

/**
 * The merged groups of a sheet: each holds its areas in c.
 */
public class MergedGroups extends AreaGroups {
    public MergedGroups(Worksheet sheet) {
        super(sheet);
    }
}
