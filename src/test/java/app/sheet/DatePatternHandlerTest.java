/*
 * Drives DatePatternHandler over a whole date pattern, one token at a time, and checks both the
 * rewritten pattern and the flags it sets.
 */
package app.sheet;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DatePatternHandlerTest {
    /**
     * Each call to convertToken writes the converted token into sb and returns the index to go on
     * from. It must return an index past i, or this loop never ends.
     */
    private static String convert(String pattern, FlagByte flags) {
        DatePatternHandler handler = new DatePatternHandler();
        char[] chars = pattern.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length; ) {
            i = handler.convertToken(chars, i, chars.length, sb, flags);
        }
        return sb.toString();
    }

    @Test
    public void datePatternRewritten() {
        FlagByte flags = new FlagByte();
        assertEquals("yyyy/mm/dd", convert("RRRR/mm/dd", flags));
        // flags records which conversions took place. The value is asserted as a whole, without
        // being split into its bits.
        assertEquals(17, flags.flags);
        // "!" before a character becomes a backslash escape, while the quoted "RR" is copied
        // without conversion.
        assertEquals("d\\.m\\.yyyy \"RR\"", convert("d!.m!.rr \"RR\"", new FlagByte()));
        FlagByte none = new FlagByte();
        assertEquals("hh:mm", convert("hh:mm", none));
        // A pattern that needs no conversion leaves the flags at 0.
        assertEquals(0, none.flags);
    }
}
