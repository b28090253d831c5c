/*
 * Holds a shape's text as ordered parts, plain text or formula fields, and creates its text frame
 * and drawing cache on first use. setText replaces every part with one plain part and drops the
 * drawing cache, so the next getDrawingCache builds a fresh one. getText joins only the plain
 * parts, while getTextFormula returns the formula of the first field part.
 */
package app.sheet;

/**
 * The text of a shape: its parts and the frame that lays them out.
 */
public class TextBody extends TextRunList {
    public final IWorkbook workbook;
    public final ShapeObject owner;
    public TextFrame frame;
    public DrawingCache drawingCache;

    public TextBody(IWorkbook workbook, ShapeObject owner) {
        this.workbook = workbook;
        this.owner = owner;
    }

    public TextFrame getTextFrame() {
        if (frame == null) {
            frame = new TextFrame(this);
        }
        return frame;
    }

    public DrawingCache getDrawingCache() {
        if (drawingCache == null) {
            drawingCache = new DrawingCache();
        }
        return drawingCache;
    }

    public String getText() {
        StringBuilder text = new StringBuilder();
        for (TextPart part : parts) {
            // Field parts (type 2) are skipped, so a body holding only a field gives "".
            if (part.type == 1) {
                text.append(part.text);
            }
        }
        return text.toString();
    }

    public void setText(String text) {
        parts.clear();
        // A null text leaves no parts, so getCount is 0 and the frame reports itself empty.
        if (text != null) {
            parts.add(new TextPart(1, text));
        }
        // The cache was built from the old parts; dropping it forces a rebuild on the next
        // request.
        drawingCache = null;
    }

    // The formula of the field part, when the text shows a formula's value.
    public String getTextFormula() {
        for (TextPart part : parts) {
            if (part.type == 2) {
                return part.text;
            }
        }
        return null;
    }

    public void copyFrom(TextBody source, CopyContext context) {
        // Parts are rebuilt as new objects, so later changes to one body's parts never reach the
        // other.
        parts.clear();
        for (TextPart part : source.parts) {
            parts.add(new TextPart(part.type, part.text));
        }
        // The frame is copied only when the source has one; otherwise any frame here is kept as it
        // is.
        if (source.frame != null) {
            getTextFrame().copyFrom(source.frame);
        }
    }
}
