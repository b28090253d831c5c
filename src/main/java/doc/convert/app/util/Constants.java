/*
 * Holds a single, eagerly created instance with no state, reached through getInstance.
 */
package doc.convert.app.util;

/** The app's shared constants holder. */
public class Constants {
    private static final Constants INSTANCE = new Constants();

    public static Constants getInstance() {
        return INSTANCE;
    }
}
