/*
 * A segment made of consecutive cubic Bézier curves, kept in the order added.
 */
package app.sheet.render.shapes;

import java.util.ArrayList;

public class PolyBezierSegment extends PathSegment {
    public final ArrayList<BezierSegment> beziers = new ArrayList<BezierSegment>();

    public void addBezier(BezierSegment bezier) {
        beziers.add(bezier);
    }
}
