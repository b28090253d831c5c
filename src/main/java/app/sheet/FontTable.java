package app.sheet;

import java.util.ArrayList;

/**
 * The fonts the cell styles refer to by index.
 */
public class FontTable {
    public final ArrayList<String> names = new ArrayList<String>();
}
