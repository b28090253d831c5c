/*
 * Holds shared constant values, such as a single zero-length double array that can be reused.
 */
package app.sheet;

public final class Constants {
    public static final double[] EMPTY_DOUBLES = new double[0];

    private Constants() {
    }
}
