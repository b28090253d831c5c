/*
 * Finds table styles: custom ones are checked first, and built-in ones are made as new objects on
 * every call.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The table styles of a workbook: built-in ones by number and custom ones by name.
 */
public class TableStyles {
    public final ArrayList<TableStyle> custom = new ArrayList<TableStyle>();

    public TableStyle getBuiltIn(int type) {
        String name = PivotUtil.getStyleName(type);
        return name == null ? null : new TableStyle(name);
    }

    public TableStyle getByName(String name) {
        // Custom names match ignoring case, and the first match in list order wins.
        for (TableStyle style : custom) {
            if (style.name.equalsIgnoreCase(name)) {
                return style;
            }
        }
        // A built-in name yields a new style holding the name as the caller wrote it, not a shared
        // instance.
        return PivotUtil.getStyleType(name) >= 0 ? new TableStyle(name) : null;
    }
}
