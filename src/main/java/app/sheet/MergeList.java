/*
 * An AreaList of merged areas bound to a worksheet.
 */
package app.sheet;

/**
 * The merged areas kept at sheet level.
 */
public class MergeList extends AreaList<Shape> {
    public MergeList(WorkbookSheet sheet) {
        super(sheet);
    }
}
