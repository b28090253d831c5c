/*
 * Holds colours in order and finds one by comparing ARGB values, so two distinct Color objects
 * with the same value match. When a colour repeats, the first index wins. TabColor and
 * Worksheet.setColor use this lookup to turn a colour into a palette index.
 */
package d.d.a;

import java.util.ArrayList;

/**
 * The 64 colours of a workbook's palette.
 */
public class Palette {
    public final ArrayList<Color> colors = new ArrayList<Color>();

    // The index of the colour, -1 when the palette lacks it.
    public int indexOf(Color color) {
        for (int i = 0; i < colors.size(); i++) {
            if (colors.get(i).argb == color.argb) {
                return i;
            }
        }
        return -1;
    }

    public Color get(int index) {
        return colors.get(index);
    }
}
