/*
 * Serves as the base of TextBody, keeping its parts in one list that subclasses read and change
 * directly.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The parts of a text body in order.
 */
public class TextRunList {
    public final ArrayList<TextPart> parts = new ArrayList<TextPart>();

    public int getCount() {
        return parts.size();
    }

    public TextPart get(int index) {
        return parts.get(index);
    }
}
