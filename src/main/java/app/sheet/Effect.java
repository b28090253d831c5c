/*
 * Implemented by text effects. Both methods take the same font, glyph, text, extent and origin
 * arguments for one run, and report their outcome as a boolean.
 */
package app.sheet;

import app.sheet.graphics.core.geom.FontDescriptor;
import app.sheet.graphics.core.geom.TextExtent;
import app.sheet.graphics.core.geom.TextOrigin;

/**
 * A text effect: how far it widens a run, and how it draws the run.
 */
public interface Effect {
    boolean computeBounds(CanvasTarget canvas, FontDescriptor font, int glyphIndex, int textId, String text, TextExtent extent, TextOrigin origin, float[] xMin, float[] xMax);

    boolean draw(CanvasTarget canvas, FontDescriptor font, int glyphIndex, int textId, String text, TextExtent extent, TextOrigin origin);
}
