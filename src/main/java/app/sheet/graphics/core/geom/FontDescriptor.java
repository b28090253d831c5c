/*
 * Font of a text run, made like Font.
 */
package app.sheet.graphics.core.geom;

import app.sheet.base.system.drawing.Font;

/**
 * The font a text run is drawn with.
 */
public class FontDescriptor extends Font {
    public FontDescriptor(String name, float size, boolean bold, boolean italic) {
        super(name, size, bold, italic);
    }
}
