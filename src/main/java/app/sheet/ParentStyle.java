/*
 * Holds only an active flag, false until set and read by isActive.
 */
package app.sheet;

/**
 * The format a "follow the parent" fill takes its colour from.
 */
public class ParentStyle {
    public boolean active;

    public boolean isActive() {
        return active;
    }
}
