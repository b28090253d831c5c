/*
 * Gives nodes by index and fills a caller-supplied object instead of making a new one.
 */
package app.sheet;

public interface NodeSource {
    // Fills scratch with the node at index and returns it.
    ParsedNode getNode(int index, ParsedNode scratch);
}
