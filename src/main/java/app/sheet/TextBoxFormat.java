/*
 * At 72 points per inch, the defaults give 0.1 inch side margins and 0.05 inch top and bottom
 * margins, with wrapping on.
 */
package app.sheet;

/**
 * The text box settings of a shape: margins in points and wrapping.
 */
public class TextBoxFormat {
    public double left = 7.2;
    public double top = 3.6;
    public double right = 7.2;
    public double bottom = 3.6;
    public boolean wrap = true;
}
