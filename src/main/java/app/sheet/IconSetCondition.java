/*
 * Holds an icon-set rule; the threshold and custom icon lists are fixed objects returned for
 * in-place editing, while the set type and the reversed and icon-only flags are plain fields.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * An icon-set rule: the set (type 21 takes custom icons), its thresholds from low to high, whether
 * the order is reversed and whether only the icon is shown.
 */
public class IconSetCondition {
    public int iconSetType;
    public final ThresholdList thresholds = new ThresholdList();
    public final ArrayList<CustomIcon> customIcons = new ArrayList<CustomIcon>();
    /**
     * Starts false, as does iconOnly.
     */
    public boolean reversed;
    public boolean iconOnly;

    public int getIconSetType() {
        return iconSetType;
    }

    public ThresholdList getThresholds() {
        return thresholds;
    }

    public ArrayList<CustomIcon> getCustomIcons() {
        return customIcons;
    }

    public boolean isIconOnly() {
        return iconOnly;
    }
}
