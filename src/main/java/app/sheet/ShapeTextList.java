/*
 * Keeps a shape's text runs in the order they were added, building each ShapeText from the raw
 * values passed to add, and reads them back by position.
 */
package app.sheet;

import java.util.ArrayList;

public class ShapeTextList {
    public final Object owner;
    public final ArrayList<ShapeText> items = new ArrayList<ShapeText>();

    public ShapeTextList(Object owner) {
        this.owner = owner;
    }

    public void add(int start, int length, int font, int flags, String text) {
        items.add(new ShapeText(start, length, font, flags, text));
    }

    /**
     * Positions follow add order; an index outside 0..size-1 throws IndexOutOfBoundsException from
     * the list.
     */
    public ShapeText get(int index) {
        return items.get(index);
    }
}
