package app.sheet.render.shapes;

import app.sheet.ArgbColor;
import app.sheet.base.system.drawing.Brush;
import app.sheet.base.system.drawing.Image;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.SolidBrush;
import app.sheet.base.system.drawing.drawing2d.Matrix;
import app.sheet.base.system.fonts.FontManager;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.PDPageContentStream;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.font.PDType1Font;
import com.tom_roush.pdfbox.pdmodel.graphics.image.PDImageXObject;

import java.io.IOException;

/**
 * STAND-IN for the output device of the renderer (the PDF, XPS, SVG and image writers), which is
 * not in the library's sources. This one writes each page model to a PDF page with pdfbox-android:
 * groups with their transforms and clips, paths (lines, Beziers, arcs) filled with solid colours
 * and stroked, texts in the PDF standard fonts, and images. Page model coordinates are points
 * from the top left corner.
 */
public class ShapeWriter {
    public final PDDocument document = new PDDocument();
    public final FontManager fonts;
    public PDPageContentStream out;

    public ShapeWriter(FontManager fonts) {
        this.fonts = fonts;
    }

    public int getPageCount() {
        return document.getNumberOfPages();
    }

    public void writePage(ShapeGroup root, float width, float height) throws IOException {
        PDPage page = new PDPage(new PDRectangle(width, height));
        document.addPage(page);
        out = new PDPageContentStream(document, page);
        try {
            out.transform(new com.tom_roush.pdfbox.util.Matrix(1, 0, 0, -1, 0, height));
            writeGroup(root);
        } finally {
            out.close();
            out = null;
        }
    }

    public void save(String path) throws IOException {
        document.save(new java.io.File(path));
    }

    public void close() throws IOException {
        document.close();
    }

    private void transform(Matrix m) throws IOException {
        if (m != null && !m.isIdentity()) {
            float[] e = m.elements;
            out.transform(new com.tom_roush.pdfbox.util.Matrix(e[0], e[1], e[2], e[3], e[4], e[5]));
        }
    }

    private void writeGroup(ShapeGroup group) throws IOException {
        out.saveGraphicsState();
        transform(group.transform);
        if (group.clip != null) {
            RectangleF r = group.clip.getBounds();
            out.addRect(r.x, r.y, r.width, r.height);
            out.clip();
        }
        for (Object child : group.children) {
            if (child instanceof ShapeGroup) {
                writeGroup((ShapeGroup) child);
            } else if (child instanceof PathShape) {
                writePath((PathShape) child);
            } else if (child instanceof TextShape) {
                writeText((TextShape) child);
            } else if (child instanceof ImageShape) {
                writeImage((ImageShape) child);
            }
        }
        out.restoreGraphicsState();
    }

    private static ArgbColor colorOf(Brush brush) {
        return brush instanceof SolidBrush ? ((SolidBrush) brush).color : ArgbColor.getDefault();
    }

    private void writePath(PathShape shape) throws IOException {
        ArgbColor fill = shape.fill == null ? null : colorOf(shape.fill);
        ArgbColor stroke = shape.stroke == null ? null : shape.stroke.color;
        boolean filled = fill != null && !fill.isEmpty() && fill.getAlpha() > 0;
        boolean stroked = stroke != null && !stroke.isEmpty() && stroke.getAlpha() > 0;
        if (!filled && !stroked) {
            return;
        }
        out.saveGraphicsState();
        transform(shape.transform);
        for (PathFigure figure : shape.figures) {
            out.moveTo(figure.startPoint.x, figure.startPoint.y);
            for (PathSegment segment : figure.segments) {
                if (segment instanceof PolyLineSegment) {
                    float[] c = ((PolyLineSegment) segment).coordinates;
                    for (int i = 0; i + 1 < c.length; i += 2) {
                        out.lineTo(c[i], c[i + 1]);
                    }
                } else if (segment instanceof PolyBezierSegment) {
                    for (BezierSegment b : ((PolyBezierSegment) segment).beziers) {
                        out.curveTo(b.controlPoint1.x, b.controlPoint1.y, b.controlPoint2.x, b.controlPoint2.y, b.end.x, b.end.y);
                    }
                } else if (segment instanceof ArcSegment) {
                    ArcSegment arc = (ArcSegment) segment;
                    int steps = Math.max(2, (int) Math.ceil(Math.abs(arc.sweepAngle) / 5));
                    for (int i = 1; i <= steps; i++) {
                        PointF p = arc.pointAt(arc.startAngle + arc.sweepAngle * i / steps);
                        out.lineTo(p.x, p.y);
                    }
                }
            }
            if (figure.closed) {
                out.closePath();
            }
        }
        if (filled) {
            out.setNonStrokingColor(fill.getRed(), fill.getGreen(), fill.getBlue());
        }
        if (stroked) {
            out.setStrokingColor(stroke.getRed(), stroke.getGreen(), stroke.getBlue());
            out.setLineWidth(shape.stroke.width);
            if (shape.stroke.dashPattern != null) {
                float[] dash = new float[shape.stroke.dashPattern.length];
                for (int i = 0; i < dash.length; i++) {
                    dash[i] = shape.stroke.dashPattern[i] * shape.stroke.width;
                }
                out.setLineDashPattern(dash, 0);
            }
        }
        if (filled && stroked) {
            out.fillAndStroke();
        } else if (filled) {
            if (shape.fillMode == 0) {
                out.fillEvenOdd();
            } else {
                out.fill();
            }
        } else {
            out.stroke();
        }
        out.restoreGraphicsState();
    }

    // The characters the font can write, '?' for the others, cut to the width when it is finite.
    private String fit(PDType1Font font, String text, float size, float width) {
        StringBuilder fitted = new StringBuilder();
        float used = 0;
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            float w;
            try {
                w = font.getStringWidth(c) / 1000f * size;
            } catch (Exception e) {
                c = "?";
                w = size / 2;
            }
            if (used + w > width) {
                break;
            }
            used += w;
            fitted.append(c);
        }
        return fitted.toString();
    }

    private void writeText(TextShape shape) throws IOException {
        PDType1Font font = fonts.resolve(shape.font);
        float size = shape.font == null ? 11 : shape.font.size;
        RectangleF b = shape.bounds;
        boolean boxed = !Float.isInfinite(b.width) && !Float.isInfinite(b.height);
        String text = fit(font, shape.text.replace('\n', ' ').replace('\r', ' '), size, boxed ? b.width : Float.MAX_VALUE);
        if (text.length() == 0) {
            return;
        }
        float textWidth = font.getStringWidth(text) / 1000f * size;
        float ascent = font.getFontDescriptor().getAscent() / 1000f * size;
        float descent = -font.getFontDescriptor().getDescent() / 1000f * size;
        float x = b.x, baseline = b.y + ascent;
        if (boxed && shape.format != null) {
            x += shape.format.alignment == 1 ? (b.width - textWidth) / 2 : shape.format.alignment == 2 ? b.width - textWidth : 0;
            baseline = shape.format.lineAlignment == 1 ? b.y + (b.height + ascent - descent) / 2 : shape.format.lineAlignment == 2 ? b.getBottom() - descent : baseline;
        }
        ArgbColor color = colorOf(shape.brush);
        out.saveGraphicsState();
        transform(shape.transform);
        out.beginText();
        out.setFont(font, size);
        out.setNonStrokingColor(color.getRed(), color.getGreen(), color.getBlue());
        out.setTextMatrix(new com.tom_roush.pdfbox.util.Matrix(1, 0, 0, -1, x, baseline));
        out.showText(text);
        out.endText();
        out.restoreGraphicsState();
    }

    private void writeImage(ImageShape shape) throws IOException {
        PDImageXObject image;
        if (shape.source instanceof Image) {
            image = PDImageXObject.createFromByteArray(document, ((Image) shape.source).data, null);
        } else if (shape.source instanceof String && new java.io.File((String) shape.source).isFile()) {
            image = PDImageXObject.createFromFile((String) shape.source, document);
        } else {
            return;
        }
        RectangleF b = shape.bounds;
        out.saveGraphicsState();
        out.transform(new com.tom_roush.pdfbox.util.Matrix(b.width, 0, 0, -b.height, b.x, b.getBottom()));
        out.drawImage(image, 0, 0, 1, 1);
        out.restoreGraphicsState();
    }
}
