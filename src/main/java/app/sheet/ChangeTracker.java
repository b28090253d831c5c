/*
 * Counts change notifications, one per markChanged call.
 */
package app.sheet;

public class ChangeTracker {
    public int changes;

    public void markChanged() {
        changes++;
    }
}
