/*
 * Records drawing calls as a retained tree of shape groups instead of painting pixels. Most
 * primitive methods follow one path: coordinates go through the subclass's scaleCoordinate, the
 * shape gets a copy of the current graphics-state matrix, a stroke style built at the horizontal
 * DPI and a cloned fill, and is then appended to currentLayer. saveState and restoreState push and
 * pop a graphics state together with a layer, so shapes drawn in between land in a nested group.
 * Strokes whose start or end style is 255 go to the shared DefaultShapeRenderer, which receives
 * this renderer as its target. Subclasses supply unit scaling, text, images and clipping, and an
 * optional RenderDelegate handles measurement, clip bounds and disposal.
 */
package app.sheet;

import java.util.Stack;

import app.sheet.common.util.StringUtil;
import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.Rectangle;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.drawing.drawing2d.GraphicsContainer;
import app.sheet.base.system.drawing.drawing2d.GraphicsPath;
import app.sheet.base.system.drawing.drawing2d.Matrix;
import app.sheet.base.system.fonts.FontManager;
import app.sheet.render.shapes.ArcSegment;
import app.sheet.render.shapes.BezierSegment;
import app.sheet.render.shapes.ImageShape;
import app.sheet.render.shapes.PathFigure;
import app.sheet.render.shapes.PathShape;
import app.sheet.render.shapes.PolyBezierSegment;
import app.sheet.render.shapes.PolyLineSegment;
import app.sheet.render.shapes.ShapeGroup;
import app.sheet.render.shapes.ShapeWriter;
import app.sheet.render.shapes.StrokeRenderer;
import app.sheet.render.shapes.StrokeStyle;

public abstract class AbstractCanvasRenderer implements CanvasTarget
{
    /**
     * Stack of GraphicsState objects pushed by saveState; it is kept in step with layerStack and
     * both are popped together by restoreState.
     */
    public Stack savedStates;
    /**
     * Top of the shape tree; initialize gives it a 1/scaleFactor transform and makes currentLayer
     * its only child.
     */
    public ShapeGroup rootLayer;
    /**
     * Group that every emit method appends to; saveState swaps in a nested group and restoreState
     * puts the previous one back.
     */
    public ShapeGroup currentLayer;
    public int canvasWidth;
    public int canvasHeight;
    /**
     * Divisor for the root layer's scale; with the default of 1 the root transform scales by 1.0,
     * and a value of 2 would halve everything drawn.
     */
    public int scaleFactor = 1;
    /**
     * Restricted by setPageUnit to 1, 2 or 3; the constructor starts it at 2.
     */
    public int pageUnit;
    /**
     * Used when building stroke styles and when converting x offsets in setPosition; the main
     * constructor replaces both defaults with the screen DPI.
     */
    public float horizontalDpi = 96.0f;
    public float verticalDpi = 96.0f;
    public RenderListener listener;
    public ResourceContext resourceContext;
    public ShapeWriter writer;
    public RenderOptions renderOptions;
    /**
     * Stays null until setDelegate is called, and getTransform, the text measuring methods and
     * dispose all call through it, so it must be set before any of them is used.
     */
    public RenderDelegate delegate;
    public DefaultShapeRenderer shapeRenderer;
    public Stack layerStack;
    public GraphicsState graphicsState;
    /**
     * Installed as the state matrix by applyCurrentTransform, which does nothing while this is
     * null.
     */
    public Matrix currentMatrix;
    public FontManager fontManager;
    
    /**
     * Leaves graphicsState, the stacks and the layers unset, so a renderer built this way needs
     * initialize and a graphics state before any drawing call.
     */
    public AbstractCanvasRenderer()
    {
        this.delegate = null;
        this.shapeRenderer = new DefaultShapeRenderer();
    }
    
    public AbstractCanvasRenderer(final int canvasWidth, final int canvasHeight, final ResourceContext resourceContext, final RenderOptions renderOptions, final FontManager fontManager, final RenderListener listener, final ShapeWriter writer)
    {
        this.delegate = null;
        this.shapeRenderer = new DefaultShapeRenderer();
        // A null options argument is replaced with a default RenderOptions, so getRenderOptions
        // never returns null after this constructor.
        if (renderOptions == null)
        {
            this.renderOptions = new RenderOptions();
        }
        else
        {
            this.renderOptions = renderOptions;
        }
        this.canvasWidth = canvasWidth;
        this.canvasHeight = canvasHeight;
        this.resourceContext = resourceContext;
        this.fontManager = fontManager;
        this.listener = listener;
        this.writer = writer;
        // The graphics state must exist before the next two calls, since both write into it.
        this.graphicsState = new GraphicsState();
        this.setRenderingMode(3);
        this.setTextMode(0);
        this.pageUnit = 2;
        // The same screen DPI goes to both axes, replacing the 96 set on the fields.
        final float dpi = ScreenInfo.getDpi();
        this.verticalDpi = dpi;
        this.horizontalDpi = dpi;
        this.savedStates = new Stack<Object>();
        // The layer tree is built only after the state is ready, and the listener is attached last
        // so it sees a fully set up renderer.
        this.initialize();
        if (this.listener != null)
        {
            this.listener.attach(this);
        }
    }
    
    public final void initialize()
    {
        // Creates a fresh layer stack and shape tree, dropping any shapes recorded so far;
        // savedStates is not cleared here.
        this.layerStack = new Stack<Object>();
        this.rootLayer = new ShapeGroup();
        final Matrix matrix = new Matrix();
        // The scale is taken as the reciprocal in double and then narrowed to float, e.g. a factor
        // of 4 gives 0.25 on both axes.
        final int scaleFactor = this.scaleFactor;
        matrix.scale((float)(1.0 / scaleFactor), (float)(1.0 / scaleFactor));
        this.rootLayer.setTransform(matrix);
        this.rootLayer.addChild(this.currentLayer = new ShapeGroup());
    }
    
    public final void emitPath(final StrokeRenderer strokeRenderer, final Brush brush, final GraphicsPath path) {
        // The factory also receives this renderer along with the path.
        final PathShape shape = PathShapeFactory.createFromPath(path, this);
        // A copy is stored because later transform calls change the state matrix in place, and the
        // shape must keep the transform that was current when it was drawn.
        shape.setTransform(this.graphicsState.getMatrix().copy());
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            // Only when a brush is given does the shape get a fill; passing null for both stroke
            // and brush still adds an unpainted shape.
            shape.setFill(this.unwrapPaint(brush));
        }
        this.currentLayer.addChild(shape);
    }
    
    @Override
    public void applyTransform(final Matrix matrix, final int order) {
        final float[] elements = matrix.getElements();
        // Only the translation elements 4 and 5 go through scaleCoordinate, since they are in
        // drawing units; the four linear elements are unitless and pass through unchanged. The
        // order argument goes straight to multiply.
        this.graphicsState.getMatrix().multiply(new Matrix(elements[0], elements[1], elements[2], elements[3], this.scaleCoordinate(elements[4]), this.scaleCoordinate(elements[5])), order);
    }
    
    @Override
    public void fillRect(final Brush brush, final RectangleF rect) {
        this.fillRectPath(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
    
    @Override
    public void drawText(final String text, final Font font, final Brush brush, final PointF point, final StringFormat format) {
        // Infinite width and height tell drawTextInternal that the text has no bounding box, only
        // an origin.
        this.drawTextInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }
    
    @Override
    public void fillPath(final Brush brush, final GraphicsPath path) {
        this.emitPath(null, brush, path);
    }
    
    @Override
    public void drawRect(final StrokeRenderer strokeRenderer, final float x1, final float y1, final float x2, final float y2) {
        // With a 255 style at either end the call goes to the shape renderer as a line from (x1,
        // y1) to (x2, y2); note that splitTransparency resets those ends to 0 on the caller's
        // stroke object.
        if (this.isTransparent(strokeRenderer)) {
            final CapSplit splitTransparency = this.splitTransparency(strokeRenderer);
            this.shapeRenderer.drawLine(this, splitTransparency.getStartCap(), splitTransparency.getEndCap(), splitTransparency.getStroke(), x1, y1, x2, y2);
            return;
        }
        // Without special end styles the four values are emitted as a single straight line
        // segment.
        this.fillRectAlpha(strokeRenderer, x1, y1, x2, y2);
    }
    
    public final void fillRectPath(final StrokeRenderer strokeRenderer, final Brush brush, final float x, final float y, final float width, final float height) {
        // The scaled rectangle is passed to createEllipse, so the result is the ellipse that fits
        // that box, e.g. (0, 0, 10, 4) gives an ellipse centred on (5, 2).
        final PathShape shape = PathShape.createEllipse(new RectangleF(this.scaleCoordinate(x), this.scaleCoordinate(y), this.scaleCoordinate(width), this.scaleCoordinate(height)));
        shape.setTransform(this.graphicsState.getMatrix().copy());
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            shape.setFill(this.unwrapPaint(brush));
        }
        this.currentLayer.addChild(shape);
    }
    
    @Override
    public void drawLines(final StrokeRenderer strokeRenderer, final PointF[] points) {
        // Uses a fixed tension of 0.5, which strokeBezier turns into control points one sixth of
        // the neighbour distance away.
        this.strokePolyline(strokeRenderer, points, 0.5f);
    }
    
    public final void fillRectAlpha(final StrokeRenderer strokeRenderer, final float x1, final float y1, final float x2, final float y2) {
        // Both endpoints are scaled; unlike the other emit methods, a stroke is always required
        // here.
        final PathShape shape = PathShape.createLine(new PointF(this.scaleCoordinate(x1), this.scaleCoordinate(y1)), new PointF(this.scaleCoordinate(x2), this.scaleCoordinate(y2)));
        shape.setTransform(this.graphicsState.getMatrix().copy());
        shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        this.currentLayer.addChild(shape);
    }
    
    @Override
    public void strokeLines(final StrokeRenderer strokeRenderer, final PointF[] points, final int offset, final int count, final float tension) {
        if (this.isTransparent(strokeRenderer)) {
            final CapSplit splitTransparency = this.splitTransparency(strokeRenderer);
            // The shape renderer receives the raw points, offset, count and tension, not the
            // padded array built below.
            this.shapeRenderer.drawCurve(this, splitTransparency.getStartCap(), splitTransparency.getEndCap(), splitTransparency.getStroke(), points, offset, count, tension);
            return;
        }
        this.strokePolylinePoints(strokeRenderer, points, offset, count, tension, false);
    }
    
    public final void strokePolylinePoints(final StrokeRenderer strokeRenderer, final PointF[] points, final int offset, final int count, final float tension, final boolean closed) {
        // Room for count + 1 points plus one neighbour on each side, two floats per point.
        final int length = (count + 1) * 2 + 4;
        final float[] coordinates = new float[length];
        // The array is filled from the back, starting one point past the last one drawn so the
        // curve has a trailing neighbour.
        int index = offset + (count + 1);
        int position = length;
        // When that trailing neighbour would lie past the end of the array, the last point is
        // written twice instead. Example with 3 points A, B, C at offset 0 and count 2: the array
        // comes out as A A B C C.
        if (index == points.length) {
            --index;
            --position;
            coordinates[position] = points[index].getY();
            --position;
            coordinates[position] = points[index].getX();
        }
        // Copies points backwards until the array is full or the first point has been written;
        // with offset above 0 this picks up points[offset - 1] as the leading neighbour.
        while (position > 0 && index >= 0) {
            --position;
            coordinates[position] = points[index].getY();
            --position;
            coordinates[position] = points[index].getX();
            --index;
        }
        // Space is left only when the copy ran out of points at index 0, so the first point is
        // duplicated as its own leading neighbour.
        if (position > 0) {
            coordinates[1] = points[0].getY();
            coordinates[0] = points[0].getX();
        }
        this.strokeBezier(strokeRenderer, coordinates, tension, closed);
    }
    
    // Turns the spline through the given coordinates into cubic Bezier segments,
    // using a third of the tension to place the control points.
    public void strokeBezier(final StrokeRenderer strokeRenderer, final float[] coordinates, final float tension, final boolean closed) {
        // The shape is added to the layer before its figure is filled in; the segments are
        // attached to the figure below.
        final PathShape shape = new PathShape();
        shape.setTransform(this.graphicsState.getMatrix().copy());
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        this.currentLayer.addChild(shape);
        final PathFigure figure = new PathFigure();
        figure.setClosed(closed);
        // The curve starts at the second stored point, since the first pair is only a neighbour
        // used to shape the first tangent.
        figure.setStartPoint(new PointF(this.scaleCoordinate(coordinates[2]), this.scaleCoordinate(coordinates[3])));
        shape.addFigure(figure);
        final PolyBezierSegment segment = new PolyBezierSegment();
        figure.addSegment(segment);
        float startX = coordinates[2];
        float startY = coordinates[3];
        final float factor = tension / 3.0f;
        // The first control point lies along the line from the leading neighbour to the next
        // point. Example with tension 0.5 and A A B C C where A = (0, 0), B = (6, 0): factor is
        // 1/6, so control 1 is (0, 0) + (6, 0)/6 = (1, 0).
        float control1X = coordinates[2] + (coordinates[4] - coordinates[0]) * factor;
        float control1Y = coordinates[3] + (coordinates[5] - coordinates[1]) * factor;
        // The loop stops four floats before the end, so it makes one segment per pair of
        // consecutive real points and never reads past the trailing neighbour.
        final int end = coordinates.length - 4;
        for (int i = 2; i < end; i += 2) {
            // The tangent at the segment's end point is the distance between its two neighbours
            // times the factor. Continuing the example with C = (12, 6): at i = 2 the offset is
            // (12, 6)/6 = (2, 1), so control 2 is B - (2, 1) = (4, -1).
            final float offsetX = (coordinates[i + 4] - coordinates[i]) * factor;
            final float offsetY = (coordinates[i + 5] - coordinates[i + 1]) * factor;
            final BezierSegment bezier = new BezierSegment();
            bezier.setStart(new PointF(this.scaleCoordinate(startX), this.scaleCoordinate(startY)));
            bezier.setControlPoint1(new PointF(this.scaleCoordinate(control1X), this.scaleCoordinate(control1Y)));
            bezier.setControlPoint2(new PointF(this.scaleCoordinate(coordinates[i + 2] - offsetX), this.scaleCoordinate(coordinates[i + 3] - offsetY)));
            bezier.setEnd(new PointF(this.scaleCoordinate(coordinates[i + 2]), this.scaleCoordinate(coordinates[i + 3])));
            segment.addBezier(bezier);
            // The end point becomes the next start, and the same offset is mirrored onward so the
            // curve stays smooth there. In the example the next control 1 is B + (2, 1) = (8, 1),
            // and the second segment runs from B to C.
            startX = coordinates[i + 2];
            startY = coordinates[i + 3];
            control1X = coordinates[i + 2] + offsetX;
            control1Y = coordinates[i + 3] + offsetY;
        }
    }
    
    @Override
    public void drawLine(final StrokeRenderer strokeRenderer, final PointF start, final PointF end) {
        this.drawRect(strokeRenderer, start.getX(), start.getY(), end.getX(), end.getY());
    }
    
    @Override
    public void strokePolyline(final StrokeRenderer strokeRenderer, final PointF[] points, final float tension) {
        // Passes one less than the point count because strokePolylinePoints treats count as the
        // number of segments.
        this.strokeLines(strokeRenderer, points, 0, points.length - 1, tension);
    }
    
    @Override
    public void fillPoints(final Brush brush, final PointF[] points) {
        this.drawPointsPath(brush, points, 0);
    }
    
    @Override
    public void translate(final float x, final float y) {
        // Uses the x and y arguments as scale factors on the state matrix, with no unit
        // conversion.
        this.graphicsState.getMatrix().scale(x, y);
    }
    
    @Override
    public void scale(final float x, final float y) {
        // Forwards to setPosition with order 0, which moves the state matrix by the converted
        // amounts.
        this.setPosition(x, y, 0);
    }
    
    public void setPosition(final float x, final float y, final int order) {
        // Each axis is converted with its own DPI before translating, so units given by the caller
        // become drawing units.
        this.graphicsState.getMatrix().translate(this.convertUnit(x, this.getHorizontalDpi()), this.convertUnit(y, this.getVerticalDpi()), order);
    }
    
    @Override
    public void drawRectInt(final StrokeRenderer strokeRenderer, final int x, final int y, final int width, final int height) {
        this.fillRectInt(strokeRenderer, null, x, y, width, height);
    }
    
    @Override
    public void setLineWidth(final float value) {
        this.setLineWidthInternal(value, 0);
    }
    
    public void setLineWidthInternal(final float value, final int order) {
        // Uses the value as a rotation of the state matrix with the given order.
        this.graphicsState.getMatrix().rotate(value, order);
    }
    
    @Override
    public void setStateFlag(final int flag, final boolean enabled) {
    }
    
    @Override
    public void applyMatrix(final Matrix matrix) {
        this.applyTransform(matrix, 0);
    }
    
    @Override
    public void applyCurrentTransform() {
        // With no stored matrix the current state is left as it is.
        if (this.currentMatrix != null) {
            this.graphicsState.setMatrix(this.currentMatrix);
        }
    }
    
    @Override
    public void clipRect(final RectangleF rect) {
        // Clipping is handed to the subclass with mode 0 through addShapeClip.
        this.addShapeClip(new Region(rect), 0);
    }
    
    @Override
    public void setClipState(final int state, final boolean enabled) {
    }
    
    @Override
    public void drawShape(final Rectangle rect) {
        this.addShapeClip(new Region(rect), 0);
    }
    
    @Override
    public GraphicsContainer saveState() {
        // The new group is nested inside the current one so everything drawn until the matching
        // restore lands inside it.
        final ShapeGroup group = new ShapeGroup();
        this.currentLayer.addChild(group);
        this.layerStack.push(this.currentLayer);
        this.currentLayer = group;
        // The saved state object is pushed as it is, and drawing continues on a copy, so changes
        // made after the save don't reach it.
        this.savedStates.push(this.graphicsState);
        this.graphicsState = this.graphicsState.copy();
        // No container handle is returned; restoreState ignores its argument and always pops the
        // most recent save.
        return null;
    }
    
    @Override
    public void restoreState(final GraphicsContainer container) {
        // A restore without a matching save throws instead of popping a single stack and leaving
        // the two stacks out of step.
        if (this.savedStates.size() == 0 || this.layerStack.size() == 0) {
            throw new IllegalStateException();
        }
        this.graphicsState = (GraphicsState)this.savedStates.pop();
        // The nested group stays in the tree after the restore; only the target for new shapes
        // changes.
        this.currentLayer = (ShapeGroup)this.layerStack.pop();
    }
    
    @Override
    public void fillCubicCurve(final StrokeRenderer strokeRenderer, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        // Outline only: the stroke is passed and the brush left null.
        this.addCurveTo(strokeRenderer, null, x, y, width, height, startAngle, sweepAngle);
    }
    
    @Override
    public void drawCubicCurve(final Brush brush, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        // Fill only: the brush is passed and the stroke left null.
        this.addCurveTo(null, brush, x, y, width, height, startAngle, sweepAngle);
    }
    
    @Override
    public void fillRectOutline(final StrokeRenderer strokeRenderer, final float x, final float y, final float width, final float height) {
        this.fillRectPath(strokeRenderer, null, x, y, width, height);
    }
    
    @Override
    public void drawRectWithStroke(final StrokeRenderer strokeRenderer, final Rectangle rect) {
        // The integer rectangle is widened to floats and drawn as an outline with no fill.
        this.fillRectInt(strokeRenderer, null, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
    
    @Override
    public void fillRectRaw(final StrokeRenderer strokeRenderer, final float x, final float y, final float width, final float height) {
        this.fillRectInt(strokeRenderer, null, x, y, width, height);
    }
    
    @Override
    public void drawImageFromFile(final RectangleF rect, final String path) {
        final ShapeGroup group = new ShapeGroup();
        group.setTransform(this.graphicsState.getMatrix().copy());
        // Backslashes in the path become forward slashes, e.g. a\b.png becomes a/b.png, and the
        // image sits in its own group that holds the transform.
        group.addChild(new ImageShape(new RectangleF(this.scaleCoordinate(rect.getX()), this.scaleCoordinate(rect.getY()), this.scaleCoordinate(rect.getWidth()), this.scaleCoordinate(rect.getHeight())), StringUtil.replace(path, "\\", "/")));
        this.currentLayer.addChild(group);
    }
    
    public final void addCurveTo(final StrokeRenderer strokeRenderer, final Brush brush, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        final PathShape shape = new PathShape();
        shape.setTransform(this.graphicsState.getMatrix().copy());
        final PathFigure figure = new PathFigure();
        final ArcSegment arc = new ArcSegment();
        // Location and size are scaled, but the start and sweep angles go to the arc unchanged.
        arc.setLocation(new PointF(this.scaleCoordinate(x), this.scaleCoordinate(y)));
        arc.setSize(new SizeF(this.scaleCoordinate(width), this.scaleCoordinate(height)));
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        figure.addSegment(arc);
        // The figure begins at the arc's own computed start point, so no extra line is drawn to
        // reach the arc.
        figure.setStartPoint(arc.getStartPoint());
        shape.addFigure(figure);
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            shape.setFill(this.unwrapPaint(brush));
        }
        this.currentLayer.addChild(shape);
    }
    
    public final void fillRectInt(final StrokeRenderer strokeRenderer, final Brush brush, final float x, final float y, final float width, final float height) {
        // The scaled box becomes a rectangle shape; stroke and brush are each optional as in the
        // other emit methods.
        final PathShape shape = PathShape.createRectangle(new RectangleF(this.scaleCoordinate(x), this.scaleCoordinate(y), this.scaleCoordinate(width), this.scaleCoordinate(height)));
        shape.setTransform(this.graphicsState.getMatrix().copy());
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            shape.setFill(this.unwrapPaint(brush));
        }
        this.currentLayer.addChild(shape);
    }
    
    public final void drawPathCurve(final StrokeRenderer strokeRenderer, final Brush brush, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        final PathShape shape = new PathShape();
        shape.setTransform(this.graphicsState.getMatrix().copy());
        final PathFigure figure = new PathFigure();
        final ArcSegment arc = new ArcSegment();
        arc.setLocation(new PointF(this.scaleCoordinate(x), this.scaleCoordinate(y)));
        arc.setSize(new SizeF(this.scaleCoordinate(width), this.scaleCoordinate(height)));
        arc.setStartAngle(startAngle);
        arc.setSweepAngle(sweepAngle);
        // Differs from addCurveTo only in taking the start point before the arc is added to the
        // figure.
        figure.setStartPoint(arc.getStartPoint());
        figure.addSegment(arc);
        shape.addFigure(figure);
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            shape.setFill(this.unwrapPaint(brush));
        }
        this.currentLayer.addChild(shape);
    }
    
    @Override
    public void drawCubicCurveTransparent(final StrokeRenderer strokeRenderer, final float x, final float y, final float width, final float height, final float startAngle, final float sweepAngle) {
        // Arcs with a 255 end style go to the shape renderer with the original, unscaled values.
        if (this.isTransparent(strokeRenderer)) {
            final CapSplit splitTransparency = this.splitTransparency(strokeRenderer);
            this.shapeRenderer.drawArc(this, splitTransparency.getStartCap(), splitTransparency.getEndCap(), splitTransparency.getStroke(), x, y, width, height, startAngle, sweepAngle);
            return;
        }
        this.drawPathCurve(strokeRenderer, null, x, y, width, height, startAngle, sweepAngle);
    }
    
    @Override
    public void fillRectShape(final Brush brush, final Rectangle rect) {
        this.fillRectInt(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
    
    @Override
    public void drawTextTransparent(final StrokeRenderer strokeRenderer, final RectangleF rect, final float startAngle, final float sweepAngle) {
        // The rectangle and angles are passed unchanged to the arc path above.
        this.drawCubicCurveTransparent(strokeRenderer, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), startAngle, sweepAngle);
    }
    
    @Override
    public void drawTextBasic(final String text, final Font font, final Brush brush, final float x, final float y) {
        this.drawTextInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }
    
    @Override
    public void drawStringInRect(final String text, final Font font, final Brush brush, final Rectangle rect, final StringFormat format) {
        this.drawTextInBounds(text, font, brush, new RectangleF(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), format);
    }
    
    public final void drawPolyPath(final StrokeRenderer strokeRenderer, final Brush brush, final float[] coordinates, final int fillMode) {
        // Fewer than two values can't give a start point, so nothing is drawn.
        if (coordinates == null || coordinates.length < 2) {
            return;
        }
        // Scales the caller's array in place, so the same array must not be passed twice or its
        // values get scaled again.
        for (int i = 0; i < coordinates.length; ++i) {
            coordinates[i] = this.scaleCoordinate(coordinates[i]);
        }
        final PathShape shape = new PathShape();
        shape.setTransform(this.graphicsState.getMatrix().copy());
        if (strokeRenderer != null) {
            shape.setStroke(StrokeStyle.create(strokeRenderer, this.getHorizontalDpi()));
        }
        if (brush != null) {
            shape.setFill(this.unwrapPaint(brush));
            // The fill mode is only recorded when there is a fill.
            shape.setFillMode(fillMode);
        }
        final PathFigure figure = new PathFigure();
        // The first pair is both the start point and the first entry of the polyline, and the
        // figure is closed back to it.
        figure.setStartPoint(new PointF(coordinates[0], coordinates[1]));
        figure.setClosed(true);
        figure.addSegment(new PolyLineSegment(coordinates));
        shape.addFigure(figure);
        this.currentLayer.addChild(shape);
    }
    
    @Override
    public void drawTextInBounds(final String text, final Font font, final Brush brush, final RectangleF rect, final StringFormat format) {
        this.drawTextInternal(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), format);
    }
    
    @Override
    public void drawPolygon(final StrokeRenderer strokeRenderer, final PointF[] points) {
        final GraphicsPath path = new GraphicsPath();
        // The polygon is stroked as a path, so the 255 end style check in fillShapePath applies.
        path.addPolygon(points);
        this.fillShapePath(strokeRenderer, path);
    }
    
    @Override
    public void drawPolygonPoints(final StrokeRenderer strokeRenderer, final PointF[] points) {
        if (points == null || points.length == 0) {
            return;
        }
        // Points are flattened to x, y pairs, e.g. (1, 2) and (3, 4) become {1, 2, 3, 4}; an empty
        // or null array draws nothing.
        final float[] coordinates = new float[points.length * 2];
        for (int i = 0; i < points.length; ++i) {
            coordinates[i * 2] = points[i].getX();
            coordinates[i * 2 + 1] = points[i].getY();
        }
        this.drawPolyPath(strokeRenderer, null, coordinates, 0);
    }
    
    @Override
    public void drawTextRect(final String text, final Font font, final Brush brush, final RectangleF rect) {
        this.drawTextInternal(text, font, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight(), null);
    }
    
    @Override
    public void drawImageScaled(final Image image, final RectangleF source, final RectangleF target, final int unit) {
        // The source rectangle is truncated to whole numbers by the cast, e.g. 2.7 becomes 2.
        this.drawImageRect(image, new Rectangle((int)source.getX(), (int)source.getY(), (int)source.getWidth(), (int)source.getHeight()), target.getX(), target.getY(), target.getWidth(), target.getHeight(), unit);
    }
    
    @Override
    public void drawImageRect(final Image image, final Rectangle source, final float x, final float y, final float width, final float height, final int unit) {
        // Target position and size are truncated to int as well before reaching the subclass.
        this.drawImageInternal(image, source, (int)x, (int)y, (int)width, (int)height, unit);
    }
    
    public void drawImageInRect(final Image image, final int x, final int y, final int width, final int height) {
        // Forwards with the image moved to the last argument, as drawImageRaw expects.
        this.drawImageRaw(x, y, width, height, image);
    }
    
    @Override
    public void drawImageInBounds(final Image image, final float x, final float y, final float width, final float height) {
        this.drawImageRaw(x, y, width, height, image);
    }
    
    public void drawPointsPath(final Brush brush, final PointF[] points, final int fillMode) {
        // The same flattening as drawPolygonPoints, but filled with the given fill mode and no
        // stroke.
        if (points == null || points.length == 0) {
            return;
        }
        final float[] coordinates = new float[points.length * 2];
        for (int i = 0; i < points.length; ++i) {
            coordinates[i * 2] = points[i].getX();
            coordinates[i * 2 + 1] = points[i].getY();
        }
        this.drawPolyPath(null, brush, coordinates, fillMode);
    }
    
    public void addShapeClip(final Region region, final int mode) {
        this.drawClipShapeInternal(region, mode);
    }
    
    public Brush unwrapPaint(final Brush brush) {
        // Each shape gets its own deep copy, so later changes to the caller's brush don't reach
        // shapes already recorded.
        return brush.deepClone();
    }
    
    public Matrix getCurrentMatrix() {
        // Returns a copy so callers can't change the live state matrix through it.
        return this.graphicsState.getMatrix().copy();
    }
    
    @Override
    public int getPageUnit() {
        return this.pageUnit;
    }
    
    @Override
    public RenderOptions getRenderOptions() {
        return this.renderOptions;
    }
    
    @Override
    public int getStateDepth() {
        return this.graphicsState.getStateDepth();
    }
    
    public void setTextMode(final int mode) {
        this.graphicsState.setTextMode(mode);
    }
    
    public void setPageUnit(final int unit) {
        // Any unit other than 1, 2 or 3 is rejected and the current unit is kept.
        if (unit != 2 && unit != 3 && unit != 1) {
            throw new IllegalArgumentException("PageUnit must be Pixel Display or Point");
        }
        this.pageUnit = unit;
    }
    
    @Override
    public RectangleF getTransform() {
        // Returns the bounds of the current clip as worked out by the delegate.
        return this.delegate.getBounds(this.graphicsState.getClip());
    }
    
    @Override
    public float getHorizontalDpi() {
        return this.horizontalDpi;
    }
    
    @Override
    public float getVerticalDpi() {
        return this.verticalDpi;
    }
    
    @Override
    public void setRenderingMode(final int mode) {
        this.graphicsState.setRenderingMode(mode);
    }
    
    public abstract float scaleCoordinate(final float value);
    
    public abstract void drawTextInternal(final String text, final Font font, final Brush brush, final float x, final float y, final float width, final float height, final StringFormat format);
    
    public void setDelegate(final RenderDelegate delegate) {
        this.delegate = delegate;
    }
    
    @Override
    public RenderDelegate getDelegate() {
        return this.delegate;
    }
    
    // A style value of 255 at either end is handed to the shape renderer instead of being drawn directly
    public final boolean isTransparent(final StrokeRenderer strokeRenderer) {
        // Testing either end is enough; splitTransparency then pulls out only the ends that match.
        return strokeRenderer.getStartCap() == 255 || strokeRenderer.getEndCap() == 255;
    }
    
    @Override
    public SizeF createTextStyle(final String text, final Font font, final SizeF area, final StringFormat format) {
        // All four measuring methods forward to the delegate and return its size as is.
        return this.delegate.measureStringInArea(text, font, area, format);
    }
    
    @Override
    public SizeF createTextFont(final String text, final Font font) {
        return this.delegate.measureString(text, font);
    }
    
    @Override
    public SizeF createTextLayout(final String text, final Font font, final PointF origin, final StringFormat format) {
        return this.delegate.measureStringAt(text, font, origin, format);
    }
    
    @Override
    public SizeF createFontVariant(final String text, final Font font, final int width, final StringFormat format) {
        return this.delegate.measureStringWidth(text, font, width, format);
    }
    
    @Override
    public void drawTextWithSize(final String text, final Font font, final Brush brush, final float x, final float y, final StringFormat format) {
        this.drawTextInternal(text, font, brush, x, y, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, format);
    }
    
    public abstract float convertUnit(final float value, final float dpi);
    
    public abstract void drawImageInternal(final Image image, final Rectangle source, final int x, final int y, final int width, final int height, final int unit);
    
    public abstract void drawClipShapeInternal(final Region region, final int mode);
    
    public void disposeDelegate() throws Exception {
        // Disposing the renderer only disposes its delegate; the shape tree is left as it is.
        this.delegate.dispose();
    }
    
    @Override
    public void dispose() throws Exception {
        this.disposeDelegate();
    }
    
    // Moves the 255 end styles out of the stroke and pairs them with a copy of it
    public final CapSplit splitTransparency(final StrokeRenderer strokeRenderer) {
        // A CapSplit end is filled only for an end whose style is 255.
        final CapSplit capSplit = new CapSplit();
        if (strokeRenderer.getStartCap() == 255) {
            capSplit.setStartCap(strokeRenderer.getCustomStartCap());
            // The caller's stroke is changed, so after this call it no longer counts as
            // transparent in isTransparent.
            strokeRenderer.setStartCap(0);
        }
        if (strokeRenderer.getEndCap() == 255) {
            capSplit.setEndCap(strokeRenderer.getCustomEndCap());
            strokeRenderer.setEndCap(0);
        }
        // The clone is taken after both ends are reset, so the stroke handed to the shape renderer
        // has no 255 end style.
        capSplit.setStroke(strokeRenderer.deepClone());
        return capSplit;
    }
    
    public abstract void drawImageRaw(final float x, final float y, final float width, final float height, final Image image);
    
    @Override
    public void fillRectDirect(final Brush brush, final float x, final float y, final float width, final float height) {
        this.fillRectInt(null, brush, x, y, width, height);
    }
    
    @Override
    public void fillRectNoPaint(final StrokeRenderer strokeRenderer, final RectangleF rect) {
        this.fillRectPath(strokeRenderer, null, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
    
    @Override
    public void fillRectBounds(final Brush brush, final RectangleF rect) {
        this.fillRectInt(null, brush, rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight());
    }
    
    @Override
    public void fillRectPaint(final Brush brush, final float x, final float y, final float width, final float height) {
        this.fillRectPath(null, brush, x, y, width, height);
    }
    
    @Override
    public void drawTextLine(final String text, final Font font, final Brush brush, final PointF point) {
        this.drawTextInternal(text, font, brush, point.getX(), point.getY(), Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, null);
    }
    
    @Override
    public void fillShapePath(final StrokeRenderer strokeRenderer, final GraphicsPath path) {
        // Paths with a 255 end style go to the shape renderer; all others are emitted as a stroked
        // path without a fill.
        if (this.isTransparent(strokeRenderer)) {
            final CapSplit splitTransparency = this.splitTransparency(strokeRenderer);
            this.shapeRenderer.drawPath(this, splitTransparency.getStartCap(), splitTransparency.getEndCap(), splitTransparency.getStroke(), path);
            return;
        }
        this.emitPath(strokeRenderer, null, path);
    }
}
