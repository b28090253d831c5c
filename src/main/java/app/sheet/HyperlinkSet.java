/*
 * Holds addresses; copyFrom replaces them with the source's, in the same order.
 */
package app.sheet;

import java.util.ArrayList;

public class HyperlinkSet {
    public final ArrayList<String> addresses = new ArrayList<String>();

    public void copyFrom(HyperlinkSet source) {
        addresses.clear();
        addresses.addAll(source.addresses);
    }
}
