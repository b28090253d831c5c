/*
 * Supplies the prefix for default names, and it returns the same one whatever languageId is
 * passed.
 */
package app.sheet;

public final class LocalizedNames {
    private LocalizedNames() {
    }

    // The prefix of default element names ("S1", "S2", ...), the same in every language here.
    public static String unitPrefix(int languageId) {
        return "S";
    }
}
