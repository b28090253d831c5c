/*
 * A chosen icon, identified by its set number and its index within that set.
 */
package app.sheet;

/**
 * An icon picked from any set: the set (20 for none) and the icon's index in it.
 */
public class CustomIcon {
    public int iconSet;
    public int iconIndex;

    public CustomIcon(int iconSet, int iconIndex) {
        this.iconSet = iconSet;
        this.iconIndex = iconIndex;
    }

    public int getIconSet() {
        return iconSet;
    }

    public int getIconIndex() {
        return iconIndex;
    }
}
