/*
 * Declares what every formula parse node must do so the parser can build, render and compile a
 * tree. Operands get the default answers: no operator, no right operand, complete, and reference
 * resolution that returns the node itself.
 */
package app.sheet;

/**
 * A node of a parsed formula. Type codes of the operands: 30 an integer, 31 a number, 28 an
 * error, 22 a missing argument, 18/19/21 unary plus, minus and parentheses, -1 a reference as
 * written, -3 a bracketed reference, -5 an area, -6 a cell reference, -10 a compiled token; the
 * operators use their token code. kind() is 32 for a reference and 64 for a value.
 * Compiling takes two passes over the tree: prepare reserves the bytes in the buffer, emit writes
 * them. A null result of either means an error was reported to the context.
 */
public interface ParseNode {
    byte getTypeCode();

    int kind();

    void appendFormula(char[] text, ParseContext ctx, StringBuilder sb);

    void appendText(StringBuilder sb);

    /**
     * emit runs after prepare on the same buffer, so for each node both must move pos by the same
     * amount.
     */
    ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf);

    ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf);

    EvaluationResult toPtg(char[] text, ParseContext ctx);

    default ParseNode resolveRefs(char[] text, ParseContext ctx) {
        return this;
    }

    default boolean isOperator() {
        return false;
    }

    // An operand takes no right operand.
    default boolean acceptRight(ParseNode token, ParseContext ctx) {
        return false;
    }

    default boolean isComplete() {
        return true;
    }
}
