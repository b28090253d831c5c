/*
 * An area-group collection for merged cells, built on AreaGroups with the owning sheet.
 */
package d.d.a;

/**
 * The merged groups of a sheet, each with its areas.
 */
public class MergedGroups extends AreaGroups {
    public MergedGroups(Worksheet sheet) {
        super(sheet);
    }
}
