/*
 * Holds every setting of a line. The defaults are a 1-pixel solid single line with medium arrow
 * sizes and no arrow heads. Because every field is primitive, copy returns a clone that shares
 * nothing with the original. isEquivalent compares how the line itself looks, and isSameAs also
 * compares both arrow ends.
 */
package app.sheet;

/**
 * The style of a line: width (device pixels), dash type, compound pattern, join and the arrow
 * heads at both ends. Dash types 0-4 are dash patterns, 5 dots, 6 solid, 7 short dashes;
 * compound patterns 0 single, 1-4 double and triple lines; arrow types 0 none, 1-2 arrow heads,
 * 3-4 round and square caps, 5 an open arrow; sizes 0 small, 1 medium, 2 large.
 */
public class LineStyle implements LineAttributes, Cloneable {
    /**
     * In device pixels; LineFormat converts this to and from points.
     */
    public double width = 1.0;
    public int dashType = 6;
    public int compoundPattern;
    public int compoundType;
    public int joinType;
    public int headType;
    public int headWidth = 1;
    public int headLength = 1;
    public int tailType;
    public int tailWidth = 1;
    public int tailLength = 1;

    public Object copy() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    public double getWidth() {
        return width;
    }

    public int getCompoundType() {
        return compoundType;
    }

    public int getDashType() {
        return dashType;
    }

    public int getCompoundPattern() {
        return compoundPattern;
    }

    public int getJoinType() {
        return joinType;
    }

    public int getHeadType() {
        return headType;
    }

    public int getHeadWidth() {
        return headWidth;
    }

    public int getHeadLength() {
        return headLength;
    }

    public int getTailType() {
        return tailType;
    }

    public int getTailWidth() {
        return tailWidth;
    }

    public int getTailLength() {
        return tailLength;
    }

    // Draws the same line: same width, dashes, compound lines and join.
    public boolean isEquivalent(LineStyle other) {
        // Widths are compared exactly, so 1.0 and a computed 0.9999999 count as different.
        return width == other.width && dashType == other.dashType && compoundPattern == other.compoundPattern && compoundType == other.compoundType && joinType == other.joinType;
    }

    // The same in every setting, arrow heads included.
    public boolean isSameAs(LineStyle other) {
        return isEquivalent(other) && headType == other.headType && headWidth == other.headWidth && headLength == other.headLength && tailType == other.tailType && tailWidth == other.tailWidth && tailLength == other.tailLength;
    }
}
