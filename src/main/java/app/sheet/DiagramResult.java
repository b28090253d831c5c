/*
 * The output of DiagramLayout.build, with one box per node.
 */
package app.sheet;

import java.util.ArrayList;

public class DiagramResult {
    // {left, top, width, height} of each node.
    public final ArrayList<int[]> boxes = new ArrayList<int[]>();
}
