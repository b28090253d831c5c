/*
 * Binds a sheet to an untyped list of bands, which starts empty.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * A change of a sheet's pane selections, collected as Bands.
 */
public class Edit {
    public WorkbookSheet sheet;
    public ArrayList bands = new ArrayList();

    public Edit(WorkbookSheet sheet) {
        this.sheet = sheet;
    }
}
