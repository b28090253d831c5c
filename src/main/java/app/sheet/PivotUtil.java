/*
 * Maps pivot style numbers to their built-in names and back, and reads length-prefixed record text
 * from a byte array through a cursor the caller shares.
 */
package app.sheet;

/**
 * Names of the built-in pivot styles and the strings of pivot records.
 */
public final class PivotUtil {
    private PivotUtil() {
    }

    // Types 1-28 are PivotStyleLight1-28, 29-56 Medium1-28, 57-84 Dark1-28; 0 is none.
    public static String getStyleName(Integer type) {
        if (type == null || type < 1 || type > 84) {
            return null;
        }
        String[] kinds = { "Light", "Medium", "Dark" };
        // Each block of 28 types picks the kind and the remainder picks the number: type 30 gives
        // 29 / 28 = 1, so Medium, and 29 % 28 + 1 = 2, so PivotStyleMedium2.
        return "PivotStyle" + kinds[(type - 1) / 28] + ((type - 1) % 28 + 1);
    }

    // The type of a built-in style name, -1 for any other name.
    public static int getStyleType(String name) {
        // Tries all 84 names in turn, ignoring case; a null name matches none of them and gives
        // -1.
        for (int type = 1; type <= 84; type++) {
            if (getStyleName(type).equalsIgnoreCase(name)) {
                return type;
            }
        }
        return -1;
    }

    /**
     * A record string at position[0]: a flag byte (1 for UTF-16, 0 for one byte a character) then
     * the characters; position[0] moves past it.
     */
    public static String readString(int[] position, short length, byte[] data) {
        // The cursor is an array so that the caller sees how far it moved; length counts
        // characters, not bytes.
        boolean wide = (data[position[0]++] & 1) != 0;
        StringBuilder text = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            if (wide) {
                // A wide character takes two bytes, low byte first; with flag 0 and length 3 the
                // call moves the cursor 4 bytes.
                text.append((char) ((data[position[0]] & 0xff) | (data[position[0] + 1] & 0xff) << 8));
                position[0] += 2;
            } else {
                text.append((char) (data[position[0]++] & 0xff));
            }
        }
        return text.toString();
    }
}
