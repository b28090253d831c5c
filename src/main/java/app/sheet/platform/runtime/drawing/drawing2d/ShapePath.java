/*
 * A GraphicsPath subtype that adds no fields or behaviour of its own.
 */
package app.sheet.platform.runtime.drawing.drawing2d;

import app.sheet.base.system.drawing.drawing2d.GraphicsPath;

public class ShapePath extends GraphicsPath {
}
