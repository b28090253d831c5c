/*
 * A list of hyperlink areas, passing null to its base.
 */
package app.sheet;

public class HyperlinkList extends AreaList<Hyperlink> {
    public HyperlinkList() {
        super(null);
    }
}
