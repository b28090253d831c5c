/*
 * Maps paper size codes to widths and heights in inches, and back, through one table matched
 * within a small tolerance. Both lookups fall back to code 9.
 */
package app.sheet;

/**
 * Paper size codes of common page sizes given in inches.
 */
public final class PaperSizes {
    // code, width, height
    private static final double[][] SIZES = {
        { 1, 8.5, 11 }, { 3, 11, 17 }, { 5, 8.5, 14 }, { 7, 7.25, 10.5 }, { 8, 11.69, 16.54 },
        { 9, 8.27, 11.69 }, { 11, 5.83, 8.27 }, { 13, 7.17, 10.12 }, { 20, 4.13, 9.5 }, { 27, 4.33, 8.66 },
        { 66, 16.54, 23.39 }, { 70, 4.13, 5.83 }
    };

    private PaperSizes() {
    }

    // Either orientation matches; a size not in the table gives 9 (A4).
    public static int fromSize(double width, double height) {
        for (double[] size : SIZES) {
            // fromSize(11, 8.5) matches the row {1, 8.5, 11} through the swapped test and returns
            // 1.
            if ((near(size[1], width) && near(size[2], height)) || (near(size[2], width) && near(size[1], height))) {
                return (int) size[0];
            }
        }
        return 9;
    }

    private static boolean near(double a, double b) {
        // The tolerance is 0.02 inch on each side, so 8.26 by 11.7 still matches code 9.
        return Math.abs(a - b) < 0.02;
    }

    // Width and height in inches of the paper code; a code not in the table gives A4.
    public static double[] getSize(int code) {
        for (double[] size : SIZES) {
            if ((int) size[0] == code) {
                return new double[] { size[1], size[2] };
            }
        }
        // The recursion ends because code 9 is in the table; a fresh array is returned each time,
        // so callers may change it.
        return getSize(9);
    }
}
