/*
 * Declares the two callbacks a format-code rewriter uses, one for format tokens and one for
 * literal text, both appending to sb and sharing a FlagByte.
 */
package app.sheet;

/**
 * Rewrites one token of a number format code into sb and returns the index after it.
 */
public interface PatternTokenHandler {
    int convertToken(char[] chars, int start, int end, StringBuilder sb, FlagByte flagByte);

    int convertLiteral(char[] chars, int start, int end, StringBuilder sb, FlagByte flagByte);
}
