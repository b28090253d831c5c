/*
 * Lists shared strings, reading them by position from the inherited items.
 */
package app.sheet;

public class SharedStringList extends PageCollection<SharedString> {
    @Override
    public SharedString get(int index) {
        return items.get(index);
    }
}
