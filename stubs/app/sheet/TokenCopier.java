package app.sheet;

/**
 * STAND-IN for the formula token copier, part of the formula subsystem that is not in the
 * library's sources. The real one adjusts relative references for the new position; this one
 * returns an unchanged copy of the tokens.
 */
public final class TokenCopier {
    private TokenCopier() {
    }

    public static byte[] copy(byte[] tokens, int sheetIndex, int row, int column, CopyContext context) {
        return tokens == null ? null : tokens.clone();
    }
}
