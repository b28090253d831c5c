/*
 * Lets callers ask a toolbar whether it is currently visible.
 */
package app.sheet;

public interface ToolbarView {
    boolean isVisible();
}
