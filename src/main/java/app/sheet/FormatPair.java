/*
 * Pairs one font style with one border style, both created new for each instance.
 */
package app.sheet;

public class FormatPair {
    public FontStyle fontStyle = new FontStyle();

    public BorderStyle borderStyle = new BorderStyle();
}
