/*
 * Read-only view of a scroller's content, implemented by Scroller.
 */
package app.sheet;

public interface ScrollerModel {
    // What the scroller shows; null when it is empty.
    Object getContent();
}
