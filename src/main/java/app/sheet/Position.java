/*
 * Holds a point and a holder count that acquire raises by any amount, with no check on its sign.
 */
package app.sheet;

/**
 * A placement point (x, y) that several owners may hold; acquire counts the holders.
 */
public class Position {
    public int x;
    public int y;
    public int holders;

    public void acquire(int count) {
        holders += count;
    }
}
