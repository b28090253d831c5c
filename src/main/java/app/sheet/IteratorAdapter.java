/*
 * Exposes a CellIterator as a java.util.Iterator so cells can be walked with standard loops.
 */
package app.sheet;

import java.util.Iterator;

public class IteratorAdapter implements Iterator<Cell> {
    private final CellIterator source;

    public IteratorAdapter(CellIterator source) {
        this.source = source;
    }

    @Override
    public boolean hasNext() {
        return source.hasNext();
    }

    @Override
    public Cell next() {
        // Checks first, so an exhausted source throws as the Iterator contract requires.
        if (!source.hasNext()) {
            throw new java.util.NoSuchElementException();
        }
        return source.next();
    }
}
