package app.sheet;

/**
 * A hyperlink over a cell area.
 */
public class Hyperlink extends Shape {
}
