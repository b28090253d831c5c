/*
 * Counts the signatures held as untyped items.
 */
package app.sheet;

import java.util.ArrayList;

public class SignatureCollection {
    public final ArrayList<Object> items = new ArrayList<Object>();

    public int getCount() {
        return items.size();
    }
}
