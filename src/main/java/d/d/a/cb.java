package d.d.a;

/**
 * The column groups of a sheet: each holds its areas in b.
 */
public class cb extends AreaGroups {
    public cb(pb sheet) {
        super(sheet);
    }
}
