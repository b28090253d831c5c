/*
 * Fetches the node at an index into a reused scratch node and reports whether it is a kind-5 node
 * whose code picks a true entry in a four-flag table; the fetched node stays in lastNode for the
 * caller.
 */
package app.sheet;

public class BoolArrayMatcher implements NodeMatcher {
    public ParsedNode scratchNode = new ParsedNode();
    public boolean[] allowedTypes;
    public ParsedNode lastNode;

    public BoolArrayMatcher(boolean first, boolean second, boolean third, boolean fourth) {
        this.allowedTypes = new boolean[]{first, second, third, fourth};
    }

    @Override
    public boolean test(NodeSource source, int index) {
        this.lastNode = source.getNode(index, this.scratchNode);
        if (this.lastNode.kind == 5) {
            // Only the low byte of the code indexes the table, so codes must fall in 0 to 3: a
            // code of 2 returns the third constructor flag, and a code of 4 or more throws
            // ArrayIndexOutOfBoundsException.
            return this.allowedTypes[((CodeNode)this.lastNode.payload).getCode() & 0xff];
        }
        return false;
    }
}
