/*
 * Builds a nine-point closed polygon inside the given bounds: a triangular head whose tip touches
 * one edge, a stem running from the head's base to the opposite edge, and a leg along that edge to
 * the far side. Three sizes come from the shape's adjust values, scaled by the shorter side;
 * without adjust values each is a quarter of that side. The shape's orientation picks one of four
 * mirrored placements of the same outline.
 */
package app.sheet;

import app.sheet.drawing.core.ValueUtils;
import app.sheet.drawing.core.geom.FloatPoint;
import app.sheet.drawing.core.geom.Rect;
import app.sheet.drawing.core.geom.path.PolygonPath;

public class BorderRectBuilder extends PathShapeRenderer {
    public BorderRectBuilder(CanvasTarget target, float centerX, float centerY, PathShapeOptions synchronizer) throws Exception {
        super(target, centerX, centerY, synchronizer);
    }

    @Override
    public PolygonPath buildPath(Rect bounds) {
        float x0 = bounds.getX();
        float y0 = bounds.getY();
        float width = bounds.getWidth();
        float height = bounds.getHeight();
        // Adjust values are fractions out of 100000 of the shorter side, so the outline keeps its
        // proportions when only one side grows; for 200 by 100 bounds the unit is 100, and an
        // adjust value of 25000 gives 25.
        float unit = Math.min(width, height);

        float borderSize;
        float headWidth;
        float lineWidth;

        // Once any adjust value is present, three are read, so the list must hold at least three.
        // Value 0 sets the thickness of both stem and leg, value 1 half the width of the head's
        // base, and value 2 the head's length from tip to base.
        if (shape.getAdjustValues() != null && shape.getAdjustValues().values.size() > 0) {
            borderSize = ValueUtils.toFloat(shape.getAdjustValues().values.get(0)) / 100000.0f * unit;
            headWidth = ValueUtils.toFloat(shape.getAdjustValues().values.get(1)) * unit / 100000.0f;
            lineWidth = unit * ValueUtils.toFloat(shape.getAdjustValues().values.get(2)) / 100000.0f;
        } else {
            // Default sizes: 100 by 100 bounds give 25 for the thickness, the head half-width and
            // the head length.
            borderSize = unit * 0.25f;
            lineWidth = borderSize;
            headWidth = lineWidth;
        }

        PolygonPath polygon = new PolygonPath();
        // Offset from the head's outer corner to the stem's near side, which centres the stem
        // under the tip. With headWidth 25 and borderSize 25 it is 12.5, so in case 1 on a
        // 100-wide box the stem spans x0+62.5 to x0+87.5, centred on the tip at x0+75.
        float halfSpace = headWidth - borderSize / 2.0f;
        // Points run head base corner, tip, other head base corner, then down the stem, along the
        // leg and back up to the base.
        FloatPoint[] points = new FloatPoint[9];

        // one of four mirrored layouts, chosen by the orientation value
        switch (shape.orientation) {
            // Head at the top right pointing up; the leg runs along the bottom to the left edge.
            case 1: {
                float innerY = lineWidth + y0;
                points[0] = new FloatPoint(width - 2.0f * headWidth + x0, innerY);
                points[1] = new FloatPoint(width - headWidth + x0, y0);
                points[2] = new FloatPoint(x0 + width, innerY);
                float stemX = width - halfSpace + x0;
                points[3] = new FloatPoint(stemX, innerY);
                float bottomY = y0 + height;
                points[4] = new FloatPoint(stemX, bottomY);
                points[5] = new FloatPoint(x0, bottomY);
                float step = y0 + (height - borderSize);
                points[6] = new FloatPoint(x0, step);
                float innerLeftX = x0 + (width - borderSize - halfSpace);
                points[7] = new FloatPoint(innerLeftX, step);
                points[8] = new FloatPoint(innerLeftX, innerY);
                break;
            }
            // Case 1 flipped vertically: the head sits at the bottom right pointing down, and the
            // leg runs along the top.
            case 2: {
                float bottomY = height + y0;
                float topY = bottomY - lineWidth;
                points[0] = new FloatPoint(width - 2.0f * headWidth + x0, topY);
                points[1] = new FloatPoint(width - headWidth + x0, bottomY);
                points[2] = new FloatPoint(x0 + width, topY);
                float stemX = width - halfSpace + x0;
                points[3] = new FloatPoint(stemX, topY);
                points[4] = new FloatPoint(stemX, y0);
                points[5] = new FloatPoint(x0, y0);
                float stickY = y0 + borderSize;
                points[6] = new FloatPoint(x0, stickY);
                float innerRightX = x0 + (width - borderSize - halfSpace);
                points[7] = new FloatPoint(innerRightX, stickY);
                points[8] = new FloatPoint(innerRightX, topY);
                break;
            }
            // Case 2 mirrored horizontally: the head sits at the bottom left, and the leg runs
            // along the top to the right edge.
            case 3: {
                float bottomY = height + y0;
                float innerY = bottomY - lineWidth;
                points[0] = new FloatPoint(2.0f * headWidth + x0, innerY);
                points[1] = new FloatPoint(headWidth + x0, bottomY);
                points[2] = new FloatPoint(x0, innerY);
                float innerX = x0 + halfSpace;
                points[3] = new FloatPoint(innerX, innerY);
                points[4] = new FloatPoint(innerX, y0);
                float rightX = width + x0;
                points[5] = new FloatPoint(rightX, y0);
                float rightSide = y0 + borderSize;
                points[6] = new FloatPoint(rightX, rightSide);
                float innerRightX = x0 + borderSize + halfSpace;
                points[7] = new FloatPoint(innerRightX, rightSide);
                points[8] = new FloatPoint(innerRightX, innerY);
                break;
            }
            // Head at the top left pointing up; the leg runs along the bottom to the right edge.
            case 4: {
                float topY = lineWidth + y0;
                points[0] = new FloatPoint(x0 + 2.0f * headWidth, topY);
                points[1] = new FloatPoint(headWidth + x0, y0);
                points[2] = new FloatPoint(x0, topY);
                float innerX = x0 + halfSpace;
                points[3] = new FloatPoint(innerX, topY);
                float bottomY = y0 + height;
                points[4] = new FloatPoint(innerX, bottomY);
                float rightX = width + x0;
                points[5] = new FloatPoint(rightX, bottomY);
                float rightSide = bottomY - borderSize;
                points[6] = new FloatPoint(rightX, rightSide);
                float innerRightX = x0 + borderSize + halfSpace;
                points[7] = new FloatPoint(innerRightX, rightSide);
                points[8] = new FloatPoint(innerRightX, topY);
                break;
            }
        }

        // Any orientation other than 1 to 4 matches no case, so all nine entries reach setPoints
        // as null.
        polygon.setPoints(points);
        return polygon;
    }
}
