package app.sheet;

/**
 * The fonts the cell styles refer to by index.
 */
public class FontTable {
}
