/*
 * Encodes bytes as base64 text, turning each group of three input bytes into four characters from
 * the DIGITS alphabet.
 */
package app.sheet.port.system;

public final class Convert {
    private Convert() {
    }

    private static final char[] DIGITS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    // Standard base64 with padding.
    public static String toBase64String(byte[] data, int offset, int length) {
        // Capacity rounds the byte count up to whole groups of three, so 2 bytes reserve 4
        // characters and 0 bytes give an empty string.
        StringBuilder text = new StringBuilder((length + 2) / 3 * 4);
        for (int i = offset; i < offset + length; i += 3) {
            // The last group may hold only one or two bytes, and n counts them.
            int n = Math.min(3, offset + length - i);
            int bits = (data[i] & 0xff) << 16 | (n > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (n > 2 ? data[i + 2] & 0xff : 0);
            for (int k = 0; k < 4; k++) {
                // A group of n bytes yields n + 1 digits, and the rest are padded with '='. For
                // example, bytes 0x4D 0x61 give bits 0x4D6100, which become digits 19, 22 and 4
                // and one pad, so the result is "TWE=".
                text.append(k <= n ? DIGITS[bits >> (18 - 6 * k) & 63] : '=');
            }
        }
        return text.toString();
    }
}
