/*
 * Holds one raw, untyped list that callers fill and read directly.
 */
package app.sheet;

import java.util.ArrayList;

public class AdjustList {
    public final ArrayList values = new ArrayList();
}
