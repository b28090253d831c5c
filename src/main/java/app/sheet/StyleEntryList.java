/*
 * Lists style entries, reading them by position from the inherited items.
 */
package app.sheet;

public class StyleEntryList extends PageCollection<StyleEntry> {
    @Override
    public StyleEntry get(int index) {
        return items.get(index);
    }
}
