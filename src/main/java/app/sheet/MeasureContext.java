/*
 * Shares one FontManager among page measurements; the no-argument constructor creates a new one.
 */
package app.sheet;

import app.sheet.base.system.fonts.FontManager;

/**
 * What page measuring shares between sheets: the font metrics.
 */
public class MeasureContext {
    public final FontManager fontManager;

    public MeasureContext() {
        this(new FontManager());
    }

    public MeasureContext(FontManager fontManager) {
        this.fontManager = fontManager;
    }
}
