/*
 * Describes a pen that StrokeStyle.create later converts into a page-model stroke. The
 * constructors chain down to the brush-and-width form, turning a colour into a SolidBrush and
 * defaulting the width to 1. Cap codes and decorations are coupled, since setting a decoration
 * forces that end's cap to 255. deepClone copies the whole state so that a pen can be reused.
 */
package app.sheet.render.shapes;

import app.sheet.ArgbColor;
import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.graphics.core.geom.shape.LineDecoration;

/**
 * A pen: brush, width, dashes, joins and end caps. Cap 255 marks a custom cap drawn from the
 * decoration set at that end.
 */
public class StrokeRenderer {
    public Brush brush;
    /**
     * Every constructor overwrites this initial value, because each one passes an explicit width.
     */
    public float width = 1;
    public float[] dashPattern;
    public int dashStyle;
    public float[] compoundStripes;
    public int join;
    public int lineMode;
    public int startCap;
    public int endCap;
    public LineDecoration startDecoration;
    public LineDecoration endDecoration;

    public StrokeRenderer(ArgbColor color) {
        this(color, 1);
    }

    public StrokeRenderer(ArgbColor color, float width) {
        this(new SolidBrush(color), width);
    }

    public StrokeRenderer(Brush brush, float width) {
        this.brush = brush;
        this.width = width;
    }

    public Brush getBrush() {
        return brush;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setDashPattern(float[] pattern) {
        dashPattern = pattern;
    }

    public void setDashStyle(int style) {
        dashStyle = style;
    }

    public void setCompoundStripes(float[] stripes) {
        compoundStripes = stripes;
    }

    public void setJoin(int join) {
        this.join = join;
    }

    public void setLineMode(int mode) {
        lineMode = mode;
    }

    public int getStartCap() {
        return startCap;
    }

    public void setStartCap(int cap) {
        startCap = cap;
    }

    public int getEndCap() {
        return endCap;
    }

    public void setEndCap(int cap) {
        endCap = cap;
    }

    public void setStartDecoration(LineDecoration decoration) {
        startDecoration = decoration;
        // Calling setStartCap afterwards replaces 255 while the decoration stays, so
        // getCustomStartCap still returns it. When a custom cap is wanted, set the decoration
        // last.
        startCap = 255;
    }

    public void setEndDecoration(LineDecoration decoration) {
        endDecoration = decoration;
        endCap = 255;
    }

    public LineDecoration getCustomStartCap() {
        return startDecoration;
    }

    public LineDecoration getCustomEndCap() {
        return endDecoration;
    }

    public StrokeRenderer deepClone() {
        // The brush and both arrays are copied, so edits to the copy's dashes or stripes leave
        // this pen unchanged. A null brush stays null.
        StrokeRenderer copy = new StrokeRenderer(brush == null ? null : brush.deepClone(), width);
        copy.dashPattern = dashPattern == null ? null : dashPattern.clone();
        copy.dashStyle = dashStyle;
        copy.compoundStripes = compoundStripes == null ? null : compoundStripes.clone();
        copy.join = join;
        copy.lineMode = lineMode;
        copy.startCap = startCap;
        copy.endCap = endCap;
        // Decorations are shared by reference between the original and the copy.
        copy.startDecoration = startDecoration;
        copy.endDecoration = endDecoration;
        return copy;
    }

    public void dispose() {
        // Only the brush is released. After dispose, getBrush returns null and deepClone produces
        // a pen without a brush.
        brush = null;
    }
}
