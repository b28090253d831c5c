/*
 * A predicate over the nodes of a NodeSource.
 */
package app.sheet;

public interface NodeMatcher {
    // Whether the node at index of source is one the matcher accepts.
    boolean test(NodeSource source, int index);
}
