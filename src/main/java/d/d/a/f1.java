package d.d.a;

/**
 * The merged groups of a sheet: each holds its areas in c.
 */
public class f1 extends AreaGroups {
    public f1(pb sheet) {
        super(sheet);
    }
}
