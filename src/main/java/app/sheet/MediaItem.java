/*
 * Wraps one binary record of a media part.
 */
package app.sheet;

public class MediaItem {
    public BinaryRecord record;

    public MediaItem(BinaryRecord record) {
        this.record = record;
    }
}
