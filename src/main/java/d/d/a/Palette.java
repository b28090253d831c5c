package d.d.a;

import java.util.ArrayList;

/**
 * The 64 colours of a workbook's palette.
 */
public class Palette {
    public final ArrayList<t0> colors = new ArrayList<t0>();

    // The index of the colour, -1 when the palette lacks it.
    public int b(t0 color) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).argb == color.argb) {
                return i;
            }
        }
        return -1;
    }

    public t0 c(int index) {
        return colors.get(index);
    }
}
