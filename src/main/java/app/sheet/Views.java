package app.sheet;

import java.util.ArrayList;

/**
 * The ranges handed out for the cells, moved along when rows or columns are deleted.
 */
public class Views extends ArrayList<PrintRange> {
}
