package app.sheet.drawing.core.geom.path;

import app.sheet.base.system.drawing.drawing2d.GraphicsPath;

/**
 * A path made of one polygon.
 */
public class PolygonPath extends GraphicsPath {
}
