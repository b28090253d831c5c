/*
 * Two drawing switches, antialiasing and drawing text as text, both on by default.
 */
package app.sheet;

public class RenderOptions {
    public boolean antialias = true;
    public boolean textAsText = true;
}
