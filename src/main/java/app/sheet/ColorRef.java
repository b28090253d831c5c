/*
 * New refs are active with tint 1, for which ColorResolver returns the fill unchanged.
 */
package app.sheet;

/**
 * A colour stop's reference to the placeholder colour of the theme style; active when the stop
 * takes its colour from the fill.
 */
public class ColorRef {
    public boolean active = true;
    // Applied to the placeholder colour: below 1 a tint towards white, above 1 no change.
    public double tint = 1.0;

    public boolean isActive() {
        return active;
    }
}
