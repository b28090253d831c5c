package app.sheet;

import java.util.ArrayList;

/**
 * A change of a sheet's pane selections, collected as Bands.
 */
public class Edit {
    public Worksheet2 sheet;
    public ArrayList bands = new ArrayList();

    public Edit(Worksheet2 sheet) {
        this.sheet = sheet;
    }
}
