/*
 * Holds a stroke format: a color, a visibility flag, a fill type, an optional line style and an
 * optional group of color stops. It turns these into a configured StrokeRenderer and strokes paths
 * on the owner theme's canvas. The color is resolved from the owner theme on demand:
 * resolveThemeColor runs only while colorDirty is set, and isRenderable, copyFormat, drawPath and
 * createRendererFor call it before they read the color. The constructor that takes a shape instead
 * builds a cache bound to that shape, whose fill and line parts are made and initialised from the
 * shape on first use.
 */
package app.sheet;

import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.graphics.core.geom.shape.ArrowHead;
import app.sheet.graphics.core.geom.shape.LineDecoration;
import app.sheet.render.stroke.CustomLineDecoration;
import app.sheet.render.shapes.StrokeRenderer;

public class ShapeFormat implements Formattable {

    public boolean visible = true;
    /**
     * While true and the format is visible, the next resolveThemeColor call replaces fillColor
     * with a theme color and clears this flag; the shape-bound constructor clears it at once, so
     * no theme lookup happens there.
     */
    public boolean colorDirty = true;
    public ArgbColor fillColor;
    public LineStyle lineStyle;
    public ParentStyle parentStyle;
    public int index;
    public Theme owner;
    /**
     * Fill type 0 makes getColor report none, getLineWidth report 0 and isFilled false; 3 takes
     * its paint from groupFormat; 2 ties applyFill and hasActiveLink to the parent style.
     */
    public int fillType = 1;
    /**
     * Any setFillType call other than 3 resets this to null, and creating it through
     * getOrCreateGroup or getOrCreateGroupFormat forces fill type 3.
     */
    public GroupFormat groupFormat; // null -> group fill is disabled
    public boolean pending;
    // For the format cache of a shape: the shape and its fill and line parts, made on first use.
    public ShapeObject shape;
    public FillFormat fill;
    public LineFormat line;
    public OutlineFormat outline;
    public TextBoxFormat textBox;

    /**
     * The color starts as none with colorDirty still true, so the first resolve fills it in from
     * the theme.
     */
    public ShapeFormat(Theme owner, int index) {
        this.owner = owner;

        this.index = index;
        this.fillColor = ArgbColor.none();
        this.pending = false;
    }

    public GroupFormat getGroupFormat() {
        return this.groupFormat;
    }

    public int getIndex() {
        return index;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Returns true only for an invisible format: type 2 when the parent style exists and is
     * active, or type 3 when any stop carries an active color reference. A visible type 1 or 2
     * format returns false at the first test, and type 0 falls through every branch to false.
     */
    public boolean hasActiveLink() {
        // A visible format with a fill never reports a link.
        if (this.visible && this.fillType != 0) {
            return false;
        } else if (this.fillType == 1) {
            return false;
        } else if (this.fillType == 2) {
            if (getParent() == null || !getParent().isActive()) {
                return false;
            }
            return true;
        } else if (this.fillType == 3) {
            ColorStopList stops = getOrCreateGroup().getStops();
            for (int i = 0; i < stops.getCount(); i++) {
                ColorStop stop = stops.getStop(i);
                if (stop.getColorRef() != null && stop.getColorRef().isActive()) {
                    return true;
                }
            }
        }
        return false;
    }

    public Object copyFormat() {
        ShapeFormat result = new ShapeFormat(this.owner, this.index);

        // Resolving first means the copy receives the concrete theme color and the matching dirty
        // flag instead of a stale one.
        this.resolveThemeColor();

        result.setColor(this.getColor());
        result.colorDirty = this.colorDirty;
        result.setVisible(this.isVisible());
        // getOrCreateLineStyle gives the source a default line style if it had none, so the copy
        // always owns a separate line style.
        result.setLineStyle((LineStyle) this.getOrCreateLineStyle().copy());
        // The fill type is set before the group is copied, because setFillType with a value other
        // than 3 clears groupFormat and would otherwise discard it. The parent style, pending
        // flag, shape and cached parts are not carried over.
        result.setFillType(this.getFillType());
        if (this.groupFormat != null) {
            result.setGroupFormat(new GroupFormat());
            result.groupFormat.copyFrom(this.groupFormat);
        }

        return result;
    }

    /**
     * Needs fill type other than 0 and a positive line width. Types 1 and 2 also need a non-empty
     * color with non-zero alpha, while type 3 and any other type pass whatever the color is. Since
     * getLineWidth raises non-negative widths to a minimum, with a positive DPI only a negative
     * width fails the width test.
     */
    public boolean isRenderable() {
        this.resolveThemeColor();
        if (this.isFilled() == false) {
            return false;
        } else if (this.getLineWidth() <= 0.0D) {
            return false;
        } else if (this.fillType == 0) {
            return false;
        } else if (this.fillType != 1 && this.fillType != 2) {
            return true;
        } else if (!this.getColor().isEmpty() && this.getColor().getAlpha() != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A non-renderable format still yields a renderer, with color none, so callers can stroke
     * without a null check.
     */
    public final StrokeRenderer createRenderer() {
        if (!this.isRenderable()) {
            return new StrokeRenderer(ArgbColor.none());
        }
        StrokeRenderer renderer = new StrokeRenderer(this.getColor(),
                (float) this.getLineWidth());
        this.applyStroke(renderer);

        return renderer;
    }

    @Override
    public void setParent(ParentStyle parent) {
        this.parentStyle = parent;
    }

    @Override
    public ArgbColor getColor() {
        // Type 0 hides the stored fillColor without clearing it, so switching the type back brings
        // the old color back.
        if (this.fillType == 0) {
            return ArgbColor.none();
        }
        return fillColor;
    }

    @Override
    public void setFillType(int fillType) {
        if (fillType != 3) {
            groupFormat = null;
        }
        this.fillType = fillType;
    }

    @Override
    public LineAttributes getLineStyle() {
        // Same lazy creation as getOrCreateLineStyle; either call leaves a default line style in
        // place for later reads.
        if (this.lineStyle == null) {
            this.lineStyle = new LineStyle();
        }
        return this.lineStyle;
    }

    public void drawLine(float x1, float y1, float x2, float y2) {
        PointF start = new PointF(x1, y1);
        PointF end = new PointF(x2, y2);
        this.drawSegment(start, end);
    }

    @Override
    public int getFillType() {
        return this.fillType;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public GroupAttributes getOrCreateGroupFormat() {
        // An existing group is returned as it is, and the fill type is not reset to 3 in that
        // case.
        if (this.groupFormat == null) {
            this.groupFormat = new GroupFormat();
            this.setFillType(3);
        }
        return this.groupFormat;
    }

    public final void applyStroke(StrokeRenderer renderer) {

        // The raw line-style width is used here, not the minimum-raised value from getLineWidth.
        float lineWidth = (float) this.getLineStyle().getWidth();
        LineStyle lineStyle = this.getOrCreateLineStyle();
        // Compound type 2 selects line mode 2 here, and applyArrowHeads also gives cap 2 to any
        // end without an arrowhead.
        if (this.getLineStyle().getCompoundType() == 2) {
            renderer.setLineMode(2);
        }
        switch (lineStyle.getDashType()) {
            case 0:
                renderer.setDashStyle(5);
                renderer.setDashPattern(new float[]{4.0f, 3.0f});
                break;
            case 1:
                renderer.setDashStyle(5);
                renderer.setDashPattern(new float[]{4.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 2:
                renderer.setDashStyle(5);
                renderer.setDashPattern(new float[]{8.0f, 3.0f});
                break;
            case 3:
                renderer.setDashStyle(5);
                renderer.setDashPattern(new float[]{8.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 4:
                renderer.setDashStyle(5);
                renderer.setDashPattern(new float[]{8.0f, 3.0f, 1.0f, 3.0f, 1.0f, 3.0f});
                break;
            case 5:
                renderer.setDashStyle(2);
                break;
            case 6:
                renderer.setDashStyle(0);
                break;
            // Dash type 7 scales with thin lines: width 1.0 gives {3.0, 1.2}, and any width of
            // 1.25 or more gets the fixed {3.0, 1.0}.
            case 7:
                renderer.setDashStyle(5);
                if (lineWidth < 1.25f) {
                    renderer.setDashPattern(new float[]{3.0f * lineWidth, lineWidth * 1.2f});
                } else {
                    renderer.setDashPattern(new float[]{3.0f, 1.0f});
                }
                break;
            default:
                break;
        }
        // Each stripe array runs from 0 to 1 across the line width: pattern 4 marks thirds,
        // pattern 1 marks sixths, and 3 and 2 split at 0.6/0.8 and 0.2/0.4. Other patterns leave
        // the renderer's stripes untouched.
        int renderMode = lineStyle.getCompoundPattern();
        switch (renderMode) {
            case 4: {
                renderer.setCompoundStripes(new float[]{0.0f, 1.0f / 3.0f, 2.0f / 3.0f, 1.0f});
                break;
            }
            case 3: {
                renderer.setCompoundStripes(new float[]{0.0f, 0.6f, 0.8f, 1.0f});
                break;
            }
            case 1: {
                renderer.setCompoundStripes(new float[]{0.0f, 1.0f / 6.0f, 2.0f / 6.0f, 4.0f / 6.0f, 5.0f / 6.0f, 1.0f});
                break;
            }
            case 2: {
                renderer.setCompoundStripes(new float[]{0.0f, 0.2f, 0.4f, 1.0f});
                break;
            }
        }
        // Arrowheads are applied last, after dashes and stripes, and their sizes depend on the
        // renderer width set beforehand.
        this.applyArrowHeads(renderer, lineStyle);
    }

    /**
     * Size codes 0 and 1 shrink the head as the pen widens: pen 2 or less gives 4 or 5, then the
     * value drops by 0.5 per width step down to 2 or 3 at width 5 or more. For example, pen 3.5
     * with code 0 gives 3.0. Any other code gives a fixed 5. Arrow types outside 1 to 5 change
     * nothing.
     */
    public final void applyArrowHead(StrokeRenderer renderer, int arrowType, int arrowWidth, int arrowLength, boolean isStart) {
        float arrowWidthF;
        float arrowLengthF;
        if (arrowWidth == 0) {
            arrowWidthF = renderer.getWidth() <= 2.0f ? 4.0f : renderer.getWidth() < 3.0f ? 3.5f : renderer.getWidth() < 4.0f ? 3.0f : renderer.getWidth() < 5.0f ? 2.5f : 2.0f;
        } else if (arrowWidth == 1) {
            arrowWidthF = renderer.getWidth() <= 2.0f ? 5.0f : renderer.getWidth() < 3.0f ? 4.5f : renderer.getWidth() < 4.0f ? 4.0f : renderer.getWidth() < 5.0f ? 3.5f : 3.0f;
        } else {
            arrowWidthF = 5.0f;
        }
        if (arrowLength == 0) {
            arrowLengthF = renderer.getWidth() <= 2.0f ? 4.0f : renderer.getWidth() < 3.0f ? 3.5f : renderer.getWidth() < 4.0f ? 3.0f : (renderer.getWidth() < 5.0f ? 2.5f : 2.0f);
        } else if (arrowLength == 1) {
            arrowLengthF = renderer.getWidth() <= 2.0f ? 5.0f : renderer.getWidth() < 3.0f ? 4.5f : renderer.getWidth() < 4.0f ? 4.0f : renderer.getWidth() < 5.0f ? 3.5f : 3.0f;
        } else {
            arrowLengthF = 5.0f;
        }
        switch (arrowType) {
            case 1: {
                ArrowHead arrow = new ArrowHead(arrowWidthF, arrowLengthF);
                if (isStart) {
                    renderer.setStartDecoration(arrow);
                } else {
                    renderer.setEndDecoration(arrow);
                }
                break;
            }
            case 2: {
                ArrowHead arrow = new ArrowHead(arrowWidthF, arrowLengthF);
                arrow.setInset(0.9f);
                if (isStart) {
                    renderer.setStartDecoration(arrow);
                } else {
                    renderer.setEndDecoration(arrow);
                }
                break;
            }
            case 3: {
                if (isStart) {
                    renderer.setStartCap(19);
                } else {
                    renderer.setEndCap(19);
                }
                break;
            }
            case 4: {
                if (isStart) {
                    renderer.setStartCap(18);
                } else {
                    renderer.setEndCap(18);
                }
                break;
            }
            case 5: {
                // Type 5 draws an open V: two lines run from points at plus and minus half the
                // width, at minus the length, into the origin.
                GraphicsPath arrow = new GraphicsPath();
                arrow.addLine(new PointF(arrowWidthF / 2.0f, -arrowLengthF),
                        new PointF(0.0f, 0.0f));

                arrow.addLine(new PointF(-arrowWidthF / 2.0f, -arrowLengthF),
                        new PointF(0.0f, 0.0f));

                LineDecoration dasher = new CustomLineDecoration(null, arrow);
                dasher.setCap(0);
                dasher.setJoin(2);
                dasher.setSize(2, 2);
                if (isStart) {
                    renderer.setStartDecoration(dasher);
                } else {
                    renderer.setEndDecoration(dasher);
                }
                break;
            }
        }
    }

    /**
     * The head settings decorate the start of the line and the tail settings decorate its end.
     * Join types 1, 2 and 3 map to renderer joins 2, 1 and 0; any other value keeps the renderer's
     * existing join.
     */
    public final void applyArrowHeads(StrokeRenderer renderer, LineStyle style) {
        if (style.getHeadType() != 0) {
            this.applyArrowHead(renderer, style.getHeadType(), style.getHeadWidth(), style.getHeadLength(), true);
        } else if (this.getLineStyle().getCompoundType() == 2) {
            renderer.setStartCap(2);
        }
        if (style.getTailType() != 0) {
            this.applyArrowHead(renderer, style.getTailType(), style.getTailWidth(), style.getTailLength(), false);
        } else if (this.getLineStyle().getCompoundType() == 2) {
            renderer.setEndCap(2);
        }
        int capStyle = style.getJoinType();
        switch (capStyle) {
            case 1:
                renderer.setJoin(2);
                break;
            case 2:
                renderer.setJoin(1);
                break;
            case 3:
                renderer.setJoin(0);
                break;
        }
    }

    /**
     * Needs an owner theme to supply the canvas. The renderer is built from the path's outline so
     * that a group brush can be fitted to it, and it is disposed right after the single stroke.
     */
    public void drawPath(GraphicsPath path) {
        this.resolveThemeColor();
        if (this.isRenderable() == false) {
            return;
        }

        StrokeRenderer aux = this.createRendererFor(path.getOutline());
        this.getOwner().getCanvas().strokePath(aux, path);
        aux.dispose();
    }

    /**
     * drawLine, drawRectangle and drawBounds all reach the canvas through this method and
     * drawPath, so visibility and color checks live in one place.
     */
    public void drawSegment(PointF start, PointF end) {
        GraphicsPath path = new GraphicsPath();
        path.addLine(start, end);
        this.drawPath(path);
    }

    public void drawRectangle(RectangleF rectF) {
        // The caller's rectangle is copied into a new one before it is appended to the path.
        RectangleF bounds = new RectangleF(rectF.getX(),
                rectF.getY(),
                rectF.getWidth(),
                rectF.getHeight());
        this.drawBounds(bounds);
    }

    public void drawBounds(RectangleF bounds) {
        GraphicsPath path = new GraphicsPath();
        path.append(bounds);
        this.drawPath(path);
    }

    public void setGroupFormat(GroupFormat format) {
        this.groupFormat = format;
    }

    public void setLineStyle(LineStyle lineStyle) {
        this.lineStyle = lineStyle;
    }

    /**
     * Two formats without a fill compare equal whatever their other fields hold. For type 3 only
     * the groups are compared, not the line styles, and otherwise the color and line style are
     * compared with isSameAs. Groups are fetched only when both exist, so nothing is created by
     * the comparison.
     */
    public boolean isFormatEqual(ShapeFormat other) {
        if (this.isFilled() != other.isFilled()) {
            return false;
        } else if (this.isFilled() && other.isFilled()) {
            if (this.getFillType() != other.getFillType()) {
                return false;
            } else if (this.getFillType() == 3) {
                if ((this.getGroupFormat() != null && other.getGroupFormat() == null)
                        || (this.getGroupFormat() == null && other.getGroupFormat() != null)) {
                    return false;
                } else if (this.getGroupFormat() != null && other.getGroupFormat() != null
                        && this.getOrCreateGroup().isSameAs(other.getOrCreateGroup()) == false) {
                    return false;
                }
            } else {
                if (this.getColor().equals(other.getColor()) == false) {
                    return false;
                } else if ((this.getLineStyleOrNull() != null && other.getLineStyleOrNull() == null)
                        || (this.getLineStyleOrNull() == null && other.getLineStyleOrNull() != null)) {
                    return false;
                } else if (this.getLineStyleOrNull() != null && other.getLineStyleOrNull() != null
                        && this.getLineStyleOrNull().isSameAs(other.getLineStyleOrNull()) == false) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * For type 3 the first, solid renderer serves only as input to createBrush; a second renderer
     * is built around the group brush and needs applyStroke again, because dashes, stripes and
     * arrowheads are not carried over from the first.
     */
    public StrokeRenderer createRendererFor(GraphicsPath path) {
        this.resolveThemeColor();
        if (!this.isRenderable()) {
            return new StrokeRenderer(ArgbColor.none());
        }
        StrokeRenderer renderer = this.createRenderer();
        if (this.getFillType() != 3) {
            return renderer;
        }

        if (this.getOrCreateGroupFormat() != null) {
            Brush brush = this.getOrCreateGroup().createBrush(path, renderer, false, 1.0f);
            renderer = new StrokeRenderer(brush, (float) this.getLineWidth());
            this.applyStroke(renderer);
        }
        return renderer;
    }

    /**
     * The given color is stored when the format is visible with a fill, or has type 1. For type 3,
     * each stop with an active color reference is re-resolved against the owner's color map. For
     * type 2, the color is also stored when the parent style is active, so an invisible type 2
     * format with an inactive parent keeps its old color.
     */
    public void applyFill(ArgbColor fill) {
        if (((this.visible && this.fillType != 0) || this.fillType == 1)) {
            this.setColor(fill);
        }

        if (this.fillType == 3) {
            ColorStopList grpColor = this.getOrCreateGroup().getStops();
            for (int i = 0; i < grpColor.getCount(); i++) {
                ColorStop c = grpColor.getStop(i);
                if (c.getColorRef() != null && c.getColorRef().isActive()) {
                    c.setColor(ColorResolver.resolve(this.getOwner().getColorMap(), fill, c.getColorRef()));
                }
            }
        } else if (this.fillType == 2) {
            if (this.getParent() == null || !this.getParent().isActive()) {
                return;
            } else {
                this.setColor(fill);
            }
        }
    }

    /**
     * Matches isFormatEqual step for step, except that line styles are compared with isEquivalent
     * rather than isSameAs.
     */
    public boolean isSameStyle(ShapeFormat pTxFill) {
        if (this.isFilled() != pTxFill.isFilled()) {
            return false;
        } else if (this.isFilled() && pTxFill.isFilled()) {
            if (this.getFillType() != pTxFill.getFillType()) {
                return false;
            } else if (this.getFillType() == 3) {
                if ((this.getGroupFormat() != null && pTxFill.getGroupFormat() == null)
                        || (this.getGroupFormat() == null && pTxFill.getGroupFormat() != null)) {
                    return false;
                } else if (this.getGroupFormat() != null && pTxFill.getGroupFormat() != null
                        && this.getOrCreateGroup().isSameAs(pTxFill.getOrCreateGroup()) == false) {
                    return false;
                }
            } else {
                if (this.getColor().equals(pTxFill.getColor()) == false) {
                    return false;
                } else if ((this.getLineStyleOrNull() != null && pTxFill.getLineStyleOrNull() == null)
                        || (this.getLineStyleOrNull() == null && pTxFill.getLineStyleOrNull() != null)) {
                    return false;
                } else if (this.getLineStyleOrNull() != null && pTxFill.getLineStyleOrNull() != null
                        && this.getLineStyleOrNull().isEquivalent(pTxFill.getLineStyleOrNull()) == false) {
                    return false;
                }
            }
        }
        return true;
    }

    public void copyFrom(ShapeFormat txFormat) {
        this.colorDirty = txFormat.colorDirty;
        this.visible = txFormat.visible;
        // The color object itself is shared, not duplicated, and the line style is replaced only
        // when the source has one.
        this.fillColor = txFormat.fillColor;
        if (txFormat.lineStyle != null) {
            this.setLineStyle((LineStyle) txFormat.getOrCreateLineStyle().copy());
        }
        // The fill type is assigned directly, without setFillType, so an existing groupFormat
        // survives even when the new type is not 3.
        this.fillType = txFormat.fillType;

        if (txFormat.groupFormat != null) {
            // If this format had no group, getOrCreateGroup creates one and sets fill type 3,
            // overriding the type copied just above.
            this.getOrCreateGroup().copyFrom(txFormat.getOrCreateGroup());
        }
        this.pending = txFormat.pending;
    }

    public void resolveThemeColor() {
        // An invisible format stays dirty, so it resolves once it is made visible and asked again.
        if (!this.colorDirty) {
            return;
        } else if (!this.visible) {
            return;
        }
        // The format index selects the rule, and the owner's style index selects the theme color.
        // Indexes not listed here keep their color but are still marked clean.
        switch (this.index) {
            case 0:
            case 2:
            case 4:
            case 5:
            case 13:
                if (this.getOwner().getStyleIndex() <= 32) {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("tx1");
                } else {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("dk1");
                }
                this.fillColor = this.getOwner().getThemeData().getColorScheme().tint(this.fillColor, 0.75);
                this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                break;
            case 1:
            case 6:
            case 10:
            case 11:
            case 12:
            case 14:
            case 15:
                this.fillColor = ArgbColor.none();
                break;
            case 3:
                {
                    if (this.getOwner().getStyleIndex() <= 32) {
                        this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("tx1");
                    } else if (this.getOwner().getStyleIndex() > 40) {
                        this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("dk1");
                        this.fillColor = this.getOwner().getThemeData().getColorScheme().tint(this.fillColor, 0.9);
                        this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                        break;
                    } else {
                        this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("dk1");
                    }
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().tint(this.fillColor, 0.5);
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                    break;
                }
            case 16:
            case 17:
                if (this.getOwner().getStyleIndex() <= 16) {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("tx1");
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                } else if (this.getOwner().getStyleIndex() <= 32) {
                    this.fillColor = ArgbColor.none();
                } else if (this.getOwner().getStyleIndex() <= 32 + 2) {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("dk1");
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                } else if (this.getOwner().getStyleIndex() <= 32 + 8) {
                    int idOfAccent = this.getOwner().getStyleIndex() - (32 + 2);
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("accent" + idOfAccent);
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().shade(this.fillColor, 0.25);
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                } else {
                    this.fillColor = ArgbColor.none();
                }
                break;
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                if (this.getOwner().getStyleIndex() <= 32) {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("tx1");
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                } else if (this.getOwner().getStyleIndex() > 32 + 2
                        && this.getOwner().getStyleIndex() > 32 + 8) {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("lt1");
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                } else {
                    this.fillColor = this.getOwner().getThemeData().getColorScheme().getColor("dk1");
                    this.fillColor = ArgbColor.withAlpha(0xff, this.fillColor);
                }
                break;
            default:
                break;
        }
        this.colorDirty = false;
    }

    @Override
    public void setColor(ArgbColor color) {
        this.fillColor = color;
    }

    public ParentStyle getParent() {
        return this.parentStyle;
    }

    public LineStyle getOrCreateLineStyle() {
        if (this.lineStyle == null) {
            this.lineStyle = new LineStyle();
        }
        return this.lineStyle;
    }

    public LineStyle getLineStyleOrNull() {
        return this.lineStyle;
    }

    public boolean isFilled() {
        return fillType != 0;
    }

    /**
     * The width is converted to points as width times 72 over DPI and raised to at least 0.25
     * point. At 96 DPI, width 0.2 is 0.15 point, so the result becomes 0.25 times 96 over 72,
     * about 0.333. Negative widths pass through unchanged.
     */
    public double getLineWidth() {
        if (getFillType() == 0) {
            return 0.0D;
        } else if (getLineStyle().getWidth() >= 0.0D) {
            if (getLineStyle().getWidth() * 72.0D / ScreenInfo.getDpi() < 0.25D) {
                return 0.25D * ScreenInfo.getDpi() / 72.0D;
            } else {
                return getLineStyle().getWidth();
            }
        } else {
            return getLineStyle().getWidth();
        }
    }

    /**
     * Same lazy creation as getOrCreateGroupFormat, but typed as GroupFormat for callers that need
     * its own methods.
     */
    public GroupFormat getOrCreateGroup() {
        if (groupFormat == null) {
            groupFormat = new GroupFormat();
            setFillType(3);
        }
        return groupFormat;
    }

    public Theme getOwner() {
        return owner;
    }

    // The format cache of a shape; its colours come from the shape's own settings, not a theme.
    public ShapeFormat(WorkbookSettings settings, ShapeObject shape) {
        this((Theme) null, 0);
        this.shape = shape;
        // With the flag cleared and no owner, resolveThemeColor returns at once, and the shape's
        // own settings supply the colors.
        this.colorDirty = false;
    }

    /**
     * The part is made on first request and, when a shape is bound, initialised from it; later
     * calls return the same object.
     */
    public FillFormat getFill() {
        if (fill == null) {
            fill = new FillFormat(this);
            if (shape != null) {
                ShapeHelper.initFill(shape, fill);
            }
        }
        return fill;
    }

    public LineFormat getLine() {
        if (line == null) {
            line = new LineFormat(this);
            if (shape != null) {
                ShapeHelper.initLine(shape, line);
            }
        }
        return line;
    }

    public OutlineFormat getOutline() {
        if (outline == null) {
            outline = new OutlineFormat();
        }
        return outline;
    }

    public TextBoxFormat getTextBox() {
        if (textBox == null) {
            textBox = new TextBoxFormat();
        }
        return textBox;
    }

    public void copyFrom(ShapeFormat source, CopyContext context) {
        // The base copy runs first. The fill and line parts are then made from this format's own
        // shape before the source values overwrite them, while the outline and text box objects
        // are shared with the source rather than duplicated.
        copyFrom(source);
        if (source.fill != null) {
            getFill().copyFrom(source.fill);
        }
        if (source.line != null) {
            getLine().copyFrom(source.line);
        }
        outline = source.outline;
        textBox = source.textBox;
    }
}
