/*
 * Returns the builder's current text; a null builder throws NullPointerException.
 */
package d.d.a.bc.a;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static String asString(StringBuilder text) {
        return text.toString();
    }
}
