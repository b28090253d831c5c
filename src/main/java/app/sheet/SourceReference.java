/*
 * Points at the cell area pivot data is read from, through a changeable field.
 */
package app.sheet;

/**
 * The cell area pivot data comes from.
 */
public class SourceReference {
    public Shape area;

    public SourceReference(Shape area) {
        this.area = area;
    }

    public Shape getArea() {
        return area;
    }
}
