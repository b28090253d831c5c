/*
 * The line count is the full width divided by the given width, rounded up: text 250 wide in a
 * width of 100 gives 3 lines, each one font height tall.
 */
package app.sheet;

import app.sheet.base.system.drawing.Font;
import app.sheet.base.system.drawing.PointF;
import app.sheet.base.system.drawing.RectangleF;
import app.sheet.base.system.drawing.Region;
import app.sheet.base.system.drawing.SizeF;
import app.sheet.base.system.drawing.StringFormat;
import app.sheet.base.system.fonts.FontManager;

/**
 * STAND-IN for the text measurer of the renderer (text layout over the font metrics), which is
 * not in the library's sources. This one measures single lines through the FontManager stand-in;
 * text given a width wraps at that width by whole characters.
 */
public class RenderDelegate {
    public final FontManager fonts;

    public RenderDelegate(FontManager fonts) {
        this.fonts = fonts;
    }

    public RectangleF getBounds(Region clip) {
        return clip == null ? null : clip.getBounds();
    }

    public SizeF measureString(String text, Font font) {
        return new SizeF(fonts.measureWidth(text, font), fonts.measureHeight(font));
    }

    public SizeF measureStringAt(String text, Font font, PointF origin, StringFormat format) {
        return measureString(text, font);
    }

    public SizeF measureStringInArea(String text, Font font, SizeF area, StringFormat format) {
        return measureStringWidth(text, font, (int) area.width, format);
    }

    public SizeF measureStringWidth(String text, Font font, int width, StringFormat format) {
        float full = fonts.measureWidth(text, font);
        int lines = width <= 0 ? 1 : Math.max(1, (int) Math.ceil(full / width));
        return new SizeF(lines == 1 ? full : width, lines * fonts.measureHeight(font));
    }

    public void dispose() {
    }
}
