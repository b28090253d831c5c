/*
 * Tests how BinaryOperator nodes compile to formula tokens. They cover operator precedence,
 * sheet-qualified ranges, reference lists, and ranges that are invalid. The helpers here are also
 * used by other tests in this package. bytes builds expected arrays, op links an operator to its
 * operands, and compile runs the two-pass emit that the parser itself uses.
 */
package app.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class BinaryOperatorTest {
    /**
     * Each int is narrowed to a byte, so values such as 0xC0 or 0xFE can be written as they
     * appear. Values above 255 would wrap.
     */
    static byte[] bytes(int... values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    /**
     * Both sides must be accepted before the operator is usable, so the helper fails the test at
     * once if one is rejected. It returns the same operator, so calls can be nested.
     */
    static BinaryOperator op(BinaryOperator op, ParseNode left, ParseNode right, ParseContext ctx) {
        assertTrue(op.acceptLeft(left, ctx));
        assertTrue(op.acceptRight(right, ctx));
        return op;
    }

    // Both passes, as the parser runs them: prepare sizes the tokens, emit writes them.
    static byte[] compile(ParseNode root, char[] text, ParseContext ctx) {
        // prepare counts the main token bytes in pos and the trailing bytes in tailPos. The array
        // is then sized for both, tailPos is moved to the end of the main part, and pos goes back
        // to 0. emit then writes the main tokens from the start and the trailing bytes after them.
        // prepare may return a different root node, so the emit pass must use the returned node.
        EmitBuffer buf = new EmitBuffer();
        root = root.prepare(text, ctx, buf);
        buf.bytes = new byte[buf.pos + buf.tailPos];
        buf.tailPos = buf.pos;
        buf.pos = 0;
        root.emit(text, ctx, buf);
        return buf.bytes;
    }

    @Test
    public void operandsComeBeforeTheirOperatorByPrecedence() {
        // 1+A1*2^3: '^' binds tighter than '*', and '*' tighter than '+'.
        char[] text = "1+A1*2^3".toCharArray();
        ParseContext ctx = new ParseContext();
        // Set before compiling, as the reference-list part of the next test does too.
        ctx.compact = true;
        BinaryOperator pow = op(BinaryOperator.newPower(), new NumberToken(2), new NumberToken(3), ctx);
        BinaryOperator mul = op(BinaryOperator.newMultiply(), new RefToken(text, 2, 4), pow, ctx);
        BinaryOperator add = op(BinaryOperator.newAdd(), new NumberToken(1), mul, ctx);
        // A larger getPrecedence value binds more loosely, so '+' is greater than '*', and '*' is
        // greater than '^'.
        assertTrue(add.getPrecedence() > mul.getPrecedence() && mul.getPrecedence() > pow.getPrecedence());
        // The operands of '+' are values (class 64): A1 becomes 0x44, row 0, column 0 relative.
        assertArrayEquals(bytes(0x1E, 1, 0, 0x44, 0, 0, 0, 0xC0, 0x1E, 2, 0, 0x1E, 3, 0, 7, 5, 3), compile(add, text, ctx));
        // toString rebuilds the source text from the tree without adding parentheses.
        assertEquals("1+A1*2^3", add.toString());
    }

    @Test
    public void sheetPrefixAndListsBecomeReferenceTokens() {
        ParseContext ctx = new ParseContext();
        // The order of sheetNames gives each sheet its index: Sheet1 is 0 and Sheet2 is 1.
        ctx.sheetNames.add("Sheet1");
        ctx.sheetNames.add("Sheet2");
        // Sheet2!A1:B3 is parsed as (Sheet2!A1):B3 and resolves to one 3-D area.
        char[] text = "Sheet2!A1:B3".toCharArray();
        // RefToken(text, 0, 6) covers "Sheet2", and RefToken(text, 7, 9) covers "A1".
        BinaryOperator sheet = op(BinaryOperator.newSheetRef(), new RefToken(text, 0, 6), new RefToken(text, 7, 9), ctx);
        BinaryOperator range = op(BinaryOperator.newRange(), sheet, new RefToken(text, 10, 12), ctx);
        assertArrayEquals(bytes(0x3B, 0, 0, 0, 0, 0, 0, 2, 0, 0, 0, 0, 0xC0, 1, 0xC0), compile(range, text, ctx));
        // The link entry created for the 3-D area records Sheet2's index, 1, as its first sheet.
        assertEquals(1, ctx.links.getEntry(0).firstSheet);

        // A1,B1: the list gets a header of kind 6 (0x26) holding the length of what follows.
        char[] list = "A1,B1".toCharArray();
        ctx.compact = true;
        BinaryOperator union = op(BinaryOperator.newUnion(), new RefToken(list, 0, 2), new RefToken(list, 3, 5), ctx);
        byte[] token = compile(union, list, ctx);
        assertArrayEquals(bytes(0x26, 0, 0, 0, 0, 11, 0, 0x24, 0, 0, 0, 0xC0, 0x24, 0, 0, 1, 0xC0, 16),
                java.util.Arrays.copyOf(token, 18));
        // A valid parse leaves ctx.error null.
        assertEquals(null, ctx.error);
    }

    @Test
    public void rangesWithInvalidBoundsAreReportedAndGiveNull() {
        // A1:2 pairs a cell with a bare row number, which is invalid unless strictRefs is set.
        char[] text = "A1:2:B1".toCharArray();
        // Each case uses a new ParseContext, so an error message left by an earlier case can't
        // make a later assertion pass.
        ParseContext ctx = new ParseContext();
        // toPtg gives null and sets ctx.error.
        assertNull(op(BinaryOperator.newRange(), new RefToken(text, 0, 2), new NumberToken(2), ctx).toPtg(text, ctx));
        assertEquals("Invalid reference: A1:2", ctx.error);
        ctx = new ParseContext();
        // prepare fails in the same way, so neither pass returns a node for an invalid range.
        assertNull(op(BinaryOperator.newRange(), new RefToken(text, 0, 2), new NumberToken(2), ctx)
                .prepare(text, ctx, new EmitBuffer()));
        assertEquals("Invalid reference: A1:2", ctx.error);
        // A1:2:B1 is parsed as (A1:2):B1; the inner range fails the same way.
        ctx = new ParseContext();
        BinaryOperator inner = op(BinaryOperator.newRange(), new RefToken(text, 0, 2), new NumberToken(2), ctx);
        // The outer range only reports the inner failure. The message still names A1:2, not the
        // whole A1:2:B1.
        assertNull(op(BinaryOperator.newRange(), inner, new RefToken(text, 5, 7), ctx).toPtg(text, ctx));
        assertEquals("Invalid reference: A1:2", ctx.error);
    }
}
