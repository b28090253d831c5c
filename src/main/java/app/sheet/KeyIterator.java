/*
 * Returned by the iterate methods of IndexedStore and needs no allocation per step.
 */
package app.sheet;

/**
 * Walks the slot indexes first..last of a store, forward or backward; next() gives -1 at the end.
 */
public class KeyIterator {
    private int position;
    private final int end;
    private final int step;

    public KeyIterator(int first, int last, boolean backward) {
        this.step = backward ? -1 : 1;
        this.position = backward ? last : first;
        // end is one step past the far end: first 2 and last 4 forward give 2, 3, 4 and then -1. A
        // last below first gives -1 at once in either direction.
        this.end = backward ? first - 1 : last + 1;
    }

    public int next() {
        if (position == end) {
            return -1;
        }
        int index = position;
        position += step;
        return index;
    }
}
