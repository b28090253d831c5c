/*
 * Both collections are created with the format and are final, so callers fill them in place.
 */
package app.sheet;

/**
 * A conditional format: the areas it applies to and its rules.
 */
public class ConditionalFormat {
    public final java.util.ArrayList<Shape> areas = new java.util.ArrayList<Shape>();
    public final RuleList rules = new RuleList();
}
