/*
 * A plain list of update objects of any type, filled by callers directly.
 */
package app.sheet;

import java.util.ArrayList;

public class UpdateList {
    public final ArrayList<Object> items = new ArrayList<Object>();
}
