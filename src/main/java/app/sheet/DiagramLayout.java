/*
 * Splits a box of the given width and height into equal side-by-side node boxes.
 */
package app.sheet;

/**
 * Lays out the nodes of a diagram in its box: one row of equal cells.
 */
public class DiagramLayout {
    public int width;
    public int height;
    public int nodes = 1;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public DiagramResult build() {
        DiagramResult result = new DiagramResult();
        // Integer division discards the remainder. A width of 100 with 3 nodes gives boxes at 0,
        // 33 and 66, each 33 wide, leaving one unit unused. With 0 nodes the result has no boxes.
        int cell = nodes == 0 ? 0 : width / nodes;
        for (int i = 0; i < nodes; i++) {
            result.boxes.add(new int[] { i * cell, 0, cell, height });
        }
        return result;
    }
}
