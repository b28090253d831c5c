/*
 * Lists the items of a media part; getItems returns the live list, so callers can add to it
 * directly.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A media part of the package and the records of its items.
 */
public class MediaPart {
    public ArrayList<MediaItem> items = new ArrayList<MediaItem>();

    public ArrayList<MediaItem> getItems() {
        return items;
    }
}
