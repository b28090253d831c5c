package app.sheet;

/**
 * The merged areas kept at sheet level.
 */
public class MergeList extends AreaList<Shape> {
    public MergeList(Worksheet2 sheet) {
        super(sheet);
    }
}
