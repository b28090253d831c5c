/*
 * Plain mutable data: every field is public, and name starts empty, never null.
 */
package app.sheet;

/**
 * The sheets a "Sheet!" or "Sheet1:Sheet3!" prefix names, and the index of their entry in the
 * link table, which 3-D tokens store.
 */
public class ResolvedRef {
    public int book;
    public int firstSheet;
    public int lastSheet;
    public int index;
    // The prefix as written, for writing the reference back.
    public String name = "";
}
