/*
 * Converts between A1 names and zero-based indexes. Column letters form a bijective base 26 where
 * A to Z stand for 1 to 26 and there is no zero digit.
 */
package app.sheet;

/**
 * A1-style cell names: column letters followed by a one-based row number.
 */
public final class CellNames {
    private CellNames() {
    }

    // "A" gives 0, "Z" 25, "AA" 26; letters may be lower case.
    public static int columnIndex(String letters) {
        int index = 0;
        for (int i = 0; i < letters.length(); i++) {
            char c = Character.toUpperCase(letters.charAt(i));
            if (c < 'A' || c > 'Z') {
                throw new IllegalArgumentException("Invalid column name: " + letters);
            }
            // For example, "AB": A gives 1, then 1*26 + 2 = 28, which is returned as column 27.
            index = index * 26 + (c - 'A' + 1);
        }
        // A name with no letters leaves 0 here and is rejected.
        if (index == 0) {
            throw new IllegalArgumentException("Invalid column name: " + letters);
        }
        return index - 1;
    }

    public static String columnName(int column) {
        StringBuilder sb = new StringBuilder();
        // Works on the one-based number. Column 27 gives n = 28, and (28-1)%26 = 1 puts B. Then n
        // = 27/26 = 1 puts A in front, giving "AB".
        for (int n = column + 1; n > 0; n = (n - 1) / 26) {
            sb.insert(0, (char) ('A' + (n - 1) % 26));
        }
        return sb.toString();
    }

    /**
     * "B3" gives row 2 and column 1. A name without letters or without a row number throws.
     */
    public static void parse(String name, int[] rows, int[] columns) {
        int split = 0;
        while (split < name.length() && Character.isLetter(name.charAt(split))) {
            split++;
        }
        String digits = name.substring(split);
        // Allowing at most seven digits also keeps Integer.parseInt within int range.
        if (split == 0 || digits.length() == 0 || digits.length() > 7) {
            throw new IllegalArgumentException("Invalid cell name: " + name);
        }
        for (int i = 0; i < digits.length(); i++) {
            if (!Character.isDigit(digits.charAt(i))) {
                throw new IllegalArgumentException("Invalid cell name: " + name);
            }
        }
        // Results go into element 0 of each array, with the row made zero-based.
        rows[0] = Integer.parseInt(digits) - 1;
        columns[0] = columnIndex(name.substring(0, split));
    }
}
