/*
 * Pairs an int kind with an untyped payload, which callers cast according to the kind.
 */
package app.sheet;

/**
 * A node handed out by a NodeSource: its kind and what it holds (a CodeNode for kind 5).
 */
public class ParsedNode {
    public int kind;
    public Object payload;
}
