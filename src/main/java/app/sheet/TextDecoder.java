/*
 * Hands out one shared decoder through getDefault; decode throws UnsupportedOperationException for
 * any input, so callers must expect that exception.
 */
package app.sheet;

/**
 * Turns decoded bytes into text. Its only caller reveals strings the library hides in XOR tables;
 * those stay hidden in this project, so decoding is refused.
 */
public final class TextDecoder {
    private static final TextDecoder DEFAULT = new TextDecoder();

    public static TextDecoder getDefault() {
        return DEFAULT;
    }

    public String decode(byte[] data) {
        throw new UnsupportedOperationException("hidden strings are not decoded");
    }
}
