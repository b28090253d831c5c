/*
 * Exposes a gradient's colour stops through a single getter.
 */
package app.sheet;

/**
 * A gradient fill: its colour stops.
 */
public interface GroupAttributes {
    ColorStopList getStops();
}
