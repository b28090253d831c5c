/*
 * Carries only the number of properties a flag group's table holds.
 */
package app.sheet;

/**
 * The property table a flag group belongs to: count is the number of properties it holds.
 */
public class PropertyTable {
    public int count;
}
