/*
 * Checks that BiffFormulaParser.convertFormula rewrites formula bytes from an older record layout
 * into the newer one. Each input and each expected output is a complete byte array, built with
 * BinaryOperatorTest.bytes. The expected arrays include the leading length, so a conversion that
 * grows a token must also update the lengths that count it.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class BiffFormulaParserTest {
    @Test
    public void olderTokensAreRewritten() throws Exception {
        // A null first argument and default ReaderSettings are enough for convertFormula. No
        // workbook is needed to convert these tokens.
        BiffFormulaParser parser = new BiffFormulaParser(null, new ReaderSettings());
        // =A1+1: the old reference keeps its relative flags in the row's top bits; the new one
        // has them in a byte after the column.
        assertArrayEquals(BinaryOperatorTest.bytes(9, 0, 0x24, 0, 0, 0, 0xC0, 0x1E, 1, 0, 3),
                parser.convertFormula(BinaryOperatorTest.bytes(8, 0, 0x24, 0, 0xC0, 0, 0x1E, 1, 0, 3)));
        // =Sheet!B3&"abc": an 18-byte 3-D reference becomes 7 bytes, 8-bit text becomes UTF-16.
        byte[] old = BinaryOperatorTest.bytes(24, 0, 0x3A, 0xFE, 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 0xC0, 1,
                0x17, 3, 'a', 'b', 'c', 8);
        // The 3-D reference shrinks and the text grows, so the length at the front changes in both
        // directions within one formula.
        assertArrayEquals(BinaryOperatorTest.bytes(17, 0, 0x3A, 1, 0, 2, 0, 1, 0xC0, 0x17, 3, 1, 'a', 0, 'b', 0, 'c', 0, 8),
                parser.convertFormula(old));
        // =$B$2:D4: each corner keeps its own flags; D4's row and column stay relative.
        assertArrayEquals(BinaryOperatorTest.bytes(9, 0, 0x25, 1, 0, 3, 0, 1, 0, 3, 0xC0),
                parser.convertFormula(BinaryOperatorTest.bytes(7, 0, 0x25, 1, 0, 3, 0xC0, 1, 3)));
    }

    /**
     * The timeout fails the test after 10 seconds instead of letting it hang if the jump handling
     * keeps looping.
     */
    @Test(timeout = 10000)
    public void jumpTokensGetTheLengthOfTheirConvertedPart() throws Exception {
        BiffFormulaParser parser = new BiffFormulaParser(null, new ReaderSettings());
        // A1 B1 under a 3-byte jump (41): the two references grow by a byte each, so its length
        // of 9 becomes 11.
        assertArrayEquals(BinaryOperatorTest.bytes(14, 0, 0x29, 11, 0, 0x24, 0, 0, 0, 0xC0, 0x24, 0, 0, 1, 0xC0, 0x0F),
                parser.convertFormula(BinaryOperatorTest.bytes(12, 0, 0x29, 9, 0, 0x24, 0, 0xC0, 0, 0x24, 0, 0xC0, 1, 0x0F)));
        // The 7-byte jump (38) keeps its four reserved bytes.
        assertArrayEquals(BinaryOperatorTest.bytes(12, 0, 0x26, 0, 0, 0, 0, 5, 0, 0x24, 0, 0, 0, 0xC0),
                parser.convertFormula(BinaryOperatorTest.bytes(11, 0, 0x26, 0, 0, 0, 0, 4, 0, 0x24, 0, 0xC0, 0)));
    }
}
