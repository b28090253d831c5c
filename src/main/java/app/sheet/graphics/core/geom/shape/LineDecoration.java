/*
 * Cap shape: cap, join and size are stored, and outline turns width and length into a triangle.
 */
package app.sheet.graphics.core.geom.shape;

/**
 * A shape drawn at the end of a line (a custom line cap), in units of the line width.
 */
public class LineDecoration {
    public int cap;
    public int join;
    /**
     * Width and length start at 3.
     */
    public int width = 3;
    public int length = 3;

    public void setCap(int cap) {
        this.cap = cap;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setSize(int width, int length) {
        this.width = width;
        this.length = length;
    }

    // The outline at a line end at the origin pointing along +x, for a line of width 1.
    public float[] outline() {
        // Dividing by 2f keeps odd widths exact: width 3 gives corners at -1.5 and 1.5, not 1.
        return new float[] { 0, 0, -length, -width / 2f, -length, width / 2f };
    }
}
