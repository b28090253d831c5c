/*
 * Holds a paragraph spacing value and its unit code; set copies both from another spacing.
 */
package app.sheet;

/**
 * A paragraph spacing: unit 1 is hundredths of a point, otherwise thousandths of a percent of the
 * font size.
 */
public class Spacing {
    public int unit;
    public float value;

    public void set(Spacing other) {
        unit = other.unit;
        value = other.value;
    }
}
