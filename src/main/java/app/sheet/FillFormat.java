/*
 * Views a shape format as a fill: it shares the parent's owner, index and colour dirty state, and
 * the fill type and colour go through the inherited format accessors.
 */
package app.sheet;

/**
 * The fill of a shape: a format whose fill type says how it is filled (0 none, 1 solid) and whose
 * colour is the fill colour.
 */
public class FillFormat extends ShapeFormat {
    public FillFormat(ShapeFormat parent) {
        super(parent.owner, parent.index);
        colorDirty = parent.colorDirty;
    }

    public int getType() {
        return getFillType();
    }

    public void setType(int type) {
        setFillType(type);
    }

    public ShapeFormat getColorFormat() {
        return this;
    }
}
