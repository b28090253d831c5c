/*
 * Builds the binary-operator nodes of a formula parse tree and turns them into emitted bytes or a
 * BinaryPtg tree. Operands arrive through acceptLeft and setRight or acceptRight, where the
 * reference operators (':', '!', list ',' and intersection) check them and refuse bad ones through
 * ctx.fail. resolveRefs then regroups chains of sheet, range and list operators into resolved
 * reference nodes, using resolveOperand and RangeTokens. Two passes share an EmitBuffer: prepare
 * advances pos and tailPos by as many bytes as emit later writes, and emit writes the operands
 * before the operator's type-code byte, giving postfix order. ctx.flags and ctx.inSubExpr are set
 * around operand calls and read by nested nodes.
 */
package app.sheet;

import app.sheet.common.util.ByteUtil;
import app.sheet.common.util.StringUtil;

/**
 * Base of every binary node: it holds the two operand fields, prints left-symbol-right, and for
 * plain operators emits the operands followed by one type-code byte. Precedence values grow as
 * binding loosens: sheet '!' 0, range 1, intersection 2, power 3, multiply and divide 4, add and
 * subtract 5, concat 6, comparisons 7, list 8.
 */
public abstract class BinaryOperator implements ParseNode {
    // flag bits of a packed reference value
    private static final long ROW_RANGE_FLAG = 0x10000000000000L;
    /**
     * ROW_RANGE_FLAG is bit 52 and this is bit 53. In resolveRange only a left reference with the
     * row bit may join a plain row number. A left reference with this bit that cannot merge is
     * rebuilt from its text by RangeTokens.sheetRef.
     */
    private static final long COLUMN_RANGE_FLAG = 0x20000000000000L;
    /**
     * Both flag bits together; two bounds whose masked bits are equal are merged into one token by
     * RangeTokens.combine.
     */
    private static final long RANGE_FLAGS_MASK = 0x30000000000000L;
    /**
     * Sentinel that is compared by exact value against getRawValue results; resolveRange also
     * stores it as the right value when the right bound has no raw value of its own.
     */
    private static final long INVALID_REF = 0x30000000000000L;

    /**
     * Operands stay null until they are supplied. isComplete and the text writers allow null,
     * while prepare, emit and resolveRefs use the fields directly.
     */
    public ParseNode left;
    public ParseNode right;

    /**
     * Turns the left side of a '!' into a ResolvedRef by rebuilding its text and handing that text
     * to ctx. sidx is the index of a ':' that splits the text into two names, or -1 when there is
     * none, and each call passes false last. Example: a RefToken with text "[B]S1:S2" has ']' at 2
     * and ':' at 5, so sidx is 5. Type codes read here: -3 bracket token, -1 plain reference
     * token, 17 range, 22 sent to resolveMissing, 28 resolved as the text #REF!; any other type is
     * resolved from its formula text.
     */
    public static ResolvedRef resolveOperand(ParseNode operand, char[] text, ParseContext ctx) {
        final byte type = operand.getTypeCode();
        int sidx = -1;
        StringBuilder sb;
        String refText;
        if (type != -3) {
            if (type == -1) {
                final RefToken token = (RefToken) operand;
                // An external name, when the token has one, is resolved on its own and takes
                // priority over the reference text.
                final String refname = token.getExternalName(text);
                if (refname != null) {
                    return ctx.resolveName(refname, false);
                }
                refText = token.getReferenceText(text);
                // A name that matches the whole text is returned before any colon is looked for.
                final ResolvedRef resolved = ctx.lookupName(refText);
                if (resolved != null) {
                    return resolved;
                }
                // A ']' needs at least two characters after it. The colon search starts two places
                // past it, so a ':' right after ']' is never the split; indexOf may still return
                // -1.
                final int bracket = refText.lastIndexOf(']');
                if (bracket > 0 && bracket < refText.length() - 2) {
                    sidx = refText.indexOf(':', bracket + 2);
                    return ctx.resolveRef(refText, sidx, false);
                }
                // Otherwise the last ':' is the split, unless a '/' or '\' follows it. In "C:/x"
                // the colon at 1 is ignored and -1 is passed instead.
                final int colon = refText.lastIndexOf(':');
                if (colon > 0 && colon < refText.length() - 1) {
                    final char next = refText.charAt(colon + 1);
                    if (next == '/' || next == '\\') {
                        return ctx.resolveRef(refText, sidx, false);
                    }
                }
                sidx = colon;
                return ctx.resolveRef(refText, sidx, false);
            }
            // Other operand types are printed with appendFormula and resolved as text with no
            // split.
            if (type != 17) {
                if (type != 22) {
                    if (type != 28) {
                        sb = new StringBuilder();
                        operand.appendFormula(text, ctx, sb);
                        return ctx.resolveRef(StringUtil.asString(sb), sidx, false);
                    }
                    // The error operand resolves from the literal text #REF!.
                    return ctx.resolveRef("#REF!", sidx, false);
                }
                // Type 22 asks ctx.resolveMissing rather than parsing any text.
                return ctx.resolveMissing(false);
            }
            // A range operand: sb starts empty, and the shared code after the if-else fills it.
            sb = new StringBuilder();
        } else {
            // Bracket token: the book part and the bracketed inner part are written as book[inner]
            // before the part after the bracket is looked at.
            final BracketRefToken token = (BracketRefToken) operand;
            sb = new StringBuilder();
            if (token.getBook() != null) {
                token.getBook().appendFormula(text, ctx, sb);
            }
            sb.append('[');
            if (token.getInner() != null) {
                token.getInner().appendFormula(text, ctx, sb);
            }
            sb.append(']');
            // With nothing after the bracket, the text is resolved with no split.
            operand = token.getAfter();
            if (operand == null) {
                return ctx.resolveRef(StringUtil.asString(sb), sidx, false);
            }
            // A non-range after-part is appended. Only a ':' at an index greater than start counts
            // as a split, so a colon inside the book[inner] text is ignored, and again not when
            // '/' or '\' follows it.
            if (operand.getTypeCode() != 17) {
                final int start = sb.length();
                operand.appendFormula(text, ctx, sb);
                refText = StringUtil.asString(sb);
                final int colon = refText.lastIndexOf(':');
                if (colon <= start) {
                    return ctx.resolveRef(StringUtil.asString(sb), sidx, false);
                }
                if (colon < refText.length() - 1) {
                    final char next = refText.charAt(colon + 1);
                    if (next == '/' || next == '\\') {
                        return ctx.resolveRef(StringUtil.asString(sb), sidx, false);
                    }
                }
                sidx = colon;
                return ctx.resolveRef(StringUtil.asString(sb), sidx, false);
            }
        }
        // range operand: the colon position separates the two bounds
        final BinaryOperator bound = (BinaryOperator) operand;
        bound.left.appendFormula(text, ctx, sb);
        sidx = sb.length();
        sb.append(':');
        operand = bound.right;
        operand.appendFormula(text, ctx, sb);
        refText = StringUtil.asString(sb);
        return ctx.resolveRef(refText, sidx, false);
    }

    /**
     * Each factory returns a new operator with both operands null; callers fill them through
     * acceptLeft and setRight or acceptRight.
     */
    public static BinaryOperator newAdd() {
        return new AddOperator();
    }

    public static BinaryOperator newConcat() {
        return new ConcatOperator();
    }

    public static BinaryOperator newDivide() {
        return new DivideOperator();
    }

    public static BinaryOperator newEqual() {
        return new EqualOperator();
    }

    public static BinaryOperator newGreaterEqual() {
        return new GreaterEqualOperator();
    }

    public static BinaryOperator newGreaterThan() {
        return new GreaterThanOperator();
    }

    public static BinaryOperator newIntersection() {
        return new IntersectionOperator();
    }

    /**
     * The class returned here prints "<=" and builds a less-or-equal comparison; newLessThanAlt
     * gives the "<" node.
     */
    public static BinaryOperator newLessThan() {
        return new LessThanOperator();
    }

    public static BinaryOperator newUnion() {
        return new UnionOperator();
    }

    public static BinaryOperator newLessThanAlt() {
        return new LessThanAltOperator();
    }

    public static BinaryOperator newSubtract() {
        return new SubtractOperator();
    }

    public static BinaryOperator newMultiply() {
        return new MultiplyOperator();
    }

    public static BinaryOperator newNotEqual() {
        return new NotEqualOperator();
    }

    public static BinaryOperator newPower() {
        return new PowerOperator();
    }

    public static BinaryOperator newRange() {
        return new RangeOperator();
    }

    public static BinaryOperator newSheetRef() {
        return new SheetRefOperator();
    }

    /**
     * Writes left, symbol and right with no parentheses or spaces added, so 1 and 2 under subtract
     * print "1-2". A null side is skipped, which lets a partial tree print.
     */
    @Override
    public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
        if (left != null) left.appendFormula(text, ctx, sb);
        sb.append(getSymbol());
        if (right != null) right.appendFormula(text, ctx, sb);
    }

    /**
     * The base class stores any node and returns true. The reference operators override this to
     * check the token, and they set the field only when it is accepted.
     */
    public boolean acceptLeft(ParseNode token, ParseContext ctx) {
        left = token;
        return true;
    }

    public abstract String getSymbol();

    /**
     * Stores the node with no check in the base class; only the subclasses that override it refuse
     * a token.
     */
    public boolean setRight(ParseNode token, ParseContext ctx) {
        right = token;
        return true;
    }

    @Override
    public abstract byte getTypeCode();

    public abstract int getPrecedence();

    /**
     * Also stores the node with no check. SheetRefOperator and RangeOperator send acceptRight to
     * setRight, so both entry points run the same checks.
     */
    @Override
    public boolean acceptRight(ParseNode token, ParseContext ctx) {
        right = token;
        return true;
    }

    /**
     * Counting pass: it reserves the one operator byte that emit writes after the operands, then
     * lets each operand count itself. A null from either operand is stored in that field and
     * returned.
     */
    @Override
    public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
        buf.pos += 1;
        if ((left = left.prepare(text, ctx, buf)) == null) {
            return null;
        } else if ((right = right.prepare(text, ctx, buf)) == null) {
            return null;
        }
        return this;
    }

    /**
     * Same layout as appendFormula, but each operand prints itself without the source text;
     * toString uses this.
     */
    @Override
    public void appendText(StringBuilder sb) {
        if (left != null) left.appendText(sb);
        sb.append(getSymbol());
        if (right != null) right.appendText(sb);
    }

    /**
     * Writes both operands before the operator byte, so "1+2" leaves the bytes for 1, then 2, then
     * code 3. Operands may replace themselves, so the nodes they return are stored back.
     */
    @Override
    public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
        if (ctx.flags == 32) {
            // operands are emitted in value class inside a reference context
            ctx.flags = 64;
            if ((left = left.emit(text, ctx, buf)) == null) {
                return null;
            } else if ((right = right.emit(text, ctx, buf)) == null) {
                return null;
            }
            // Puts back the value tested on entry, so nodes emitted later still see 32.
            ctx.flags = 32;
        } else {
            if ((left = left.emit(text, ctx, buf)) == null) {
                return null;
            } else if ((right = right.emit(text, ctx, buf)) == null) {
                return null;
            }
        }
        // One byte, the subclass type code (for example 5 for multiply); pos ends just past it,
        // matching the byte reserved in prepare.
        buf.bytes[buf.pos++] = getTypeCode();
        return this;
    }

    /**
     * Kind 64 here. The reference operators return 32, which is the kind SizedOperator requires of
     * its operands.
     */
    @Override
    public int kind() {
        return 64;
    }

    public ParseNode getLeft() {
        return left;
    }

    /**
     * Resolves both operands and stores whatever nodes come back; this node stays the root.
     */
    @Override
    public ParseNode resolveRefs(char[] text, ParseContext ctx) {
        left = left.resolveRefs(text, ctx);
        right = right.resolveRefs(text, ctx);
        return this;
    }

    public ParseNode getRight() {
        return right;
    }

    @Override
    public boolean isOperator() {
        return true;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        appendText(sb);
        return StringUtil.asString(sb);
    }

    /**
     * True once both operands are set; a side that a pass has set to null counts as missing.
     */
    @Override
    public boolean isComplete() {
        return left != null && right != null;
    }

    //////////////////////////////////////////////////////////////////////

    public class RangeNode extends SizedOperator {
        /**
         * RangeNode is a range already resolved from two bounds. The resolvers below build it, and
         * after that it refuses operand changes through ctx.reportError. It is an inner class, so
         * it is created with an enclosing instance, which the SheetRefOperator and RangeOperator
         * methods that build it supply.
         */
        public RangeNode(ParseNode left, ParseNode right) {
            this.left = left;
            this.right = right;
        }

        /**
         * Builds a range BinaryPtg from the ptgs of both bounds without resolving again.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newRange();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public boolean acceptLeft(ParseNode token, ParseContext ctx) {
            ctx.reportError("Data of parsed range operand should not be changed.");
            return false;
        }

        @Override
        public String getSymbol() {
            return ":";
        }

        @Override
        public boolean setRight(ParseNode token, ParseContext ctx) {
            ctx.reportError("Data of parsed range operand should not be changed.");
            return false;
        }

        @Override
        public byte getTypeCode() {
            return 17;
        }

        @Override
        public int getPrecedence() {
            return 1;
        }

        @Override
        public boolean acceptRight(ParseNode token, ParseContext ctx) {
            ctx.reportError("Data of parsed range operand should not be changed.");
            return false;
        }

        /**
         * A bound of type 30, a bare number, is refused before the sized-operator counting runs.
         * For example, a left bound 3 reports "Invalid reference: 3:" followed by the right bound,
         * and null is returned.
         */
        @Override
        public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
            if (left.getTypeCode() != 30 && right.getTypeCode() != 30) {
                return super.prepare(text, ctx, buf);
            }
            reportInvalidRange(text, ctx);
            return null;
        }

        /**
         * Same number check as prepare, so each pass refuses a numeric bound on its own.
         */
        @Override
        public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
            if (left.getTypeCode() != 30 && right.getTypeCode() != 30) {
                return super.emit(text, ctx, buf);
            }
            reportInvalidRange(text, ctx);
            return null;
        }

        /**
         * Formats both bounds joined by ':' and fails through ctx.fail.
         */
        public final void reportInvalidRange(char[] text, ParseContext ctx) {
            StringBuilder sb = new StringBuilder();
            sb.append("Invalid reference: ");
            left.appendFormula(text, ctx, sb);
            sb.append(':');
            right.appendFormula(text, ctx, sb);
            ctx.fail(sb);
        }
    }

    //////////////////////////////////////////////////////////////////////

    public static class SheetRefOperator extends BinaryOperator {
        /**
         * SheetRefOperator is the '!' operator that joins a sheet or book prefix to a reference.
         * It never emits or converts itself: toPtg, prepare and emit all call resolveRefs first
         * and pass the work to the node it returns. No '!' is written after a left of type 28, and
         * a null left still gives a leading '!'.
         */
        @Override
        public void appendFormula(char[] text, ParseContext ctx, StringBuilder sb) {
            if (left != null) {
                left.appendFormula(text, ctx, sb);
                if (left.getTypeCode() != 28) {
                    sb.append('!');
                }
            } else {
                sb.append('!');
            }
            if (right != null) {
                right.appendFormula(text, ctx, sb);
            }
        }

        /**
         * The resolved node replaces this one; a failure that has already been reported gives
         * null.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.toPtg(text, ctx);
            }
        }

        /**
         * Accepted prefixes are a number above zero, the ErrorToken.REF instance (compared by
         * identity), and types -3, -1, 22 and 31. Anything else fails with its text, so a number 0
         * is refused. The field is set only on success.
         */
        @Override
        public boolean acceptLeft(ParseNode token, ParseContext ctx) {
            final boolean result;
            final byte type = token.getTypeCode();
            if (type == 30 && ((NumberToken) token).getIntValue() > 0) {
                result = true;
            } else if (type == 28 && token == ErrorToken.REF) {
                result = true;
            } else if (type == -3 ||
                    type == -1 ||
                    type == 22 ||
                    type == 31) {
                result = true;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before reference sign '!': ");
                token.appendText(sb);
                ctx.fail(sb);
                result = false;
            }
            if (result) {
                left = token;
            }
            return result;
        }

        @Override
        public String getSymbol() {
            return "!";
        }

        /**
         * A null right is reported as absent. Accepted are types -3, -1, 30 and the ErrorToken.REF
         * instance; when the token is refused the field is left as it was.
         */
        @Override
        public boolean setRight(ParseNode token, ParseContext ctx) {
            if (token == null) {
                ctx.reportError("Absent reference after '!'");
                return false;
            }
            final boolean result;
            final byte type = token.getTypeCode();
            if (type == -3 ||
                    type == -1 ||
                    type == 30) {
                result = true;
            } else if (type == 28 && token == ErrorToken.REF) {
                result = true;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before reference sign '!': ");
                token.appendText(sb);
                ctx.fail(sb);
                result = false;
            }
            if (result) {
                right = token;
            }
            return result;
        }

        @Override
        public byte getTypeCode() {
            return -4;
        }

        @Override
        public int getPrecedence() {
            return 0;
        }

        /**
         * Delegates so that both entry points apply the same checks.
         */
        @Override
        public boolean acceptRight(ParseNode token, ParseContext ctx) {
            return setRight(token, ctx);
        }

        /**
         * Counts the resolved replacement, not this node; resolveRefs runs again in each pass.
         */
        @Override
        public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.prepare(text, ctx, buf);
            }
        }

        @Override
        public void appendText(StringBuilder sb) {
            if (left != null) {
                left.appendText(sb);
                if (left.getTypeCode() != 28) {
                    sb.append('!');
                }
            } else {
                sb.append('!');
            }
            if (right != null) {
                right.appendText(sb);
            }
        }

        /**
         * Emits the resolved replacement; a null from resolution is passed up.
         */
        @Override
        public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.emit(text, ctx, buf);
            }
        }

        /**
         * Kind 32, so a sheet reference is a valid operand for the list and intersection
         * operators.
         */
        @Override
        public int kind() {
            return 32;
        }

        /**
         * Resolves the prefix through resolveOperand and lets the right side apply it. When the
         * prefix does not resolve but is a range a:b, the tree a:b!c is regrouped as RangeNode(a,
         * b!c). left becomes b and this method recurses, so only the range's right bound takes the
         * prefix.
         */
        @Override
        public ParseNode resolveRefs(char[] text, ParseContext ctx) {
            final ResolvedRef leftRef = resolveOperand(left, text, ctx);
            if (leftRef == null) {
                if (left.getTypeCode() != 17) {
                    reportInvalidRef(text, ctx);
                    return null;
                }
                // the sheet name belongs to the right bound of a range
                final BinaryOperator range = (BinaryOperator) left;
                left = range.right;
                return new RangeNode(range.left, resolveRefs(text, ctx));
            }
            // With a resolved prefix, a bracket or plain reference token resolves itself against
            // it. An error token gives RangeTokens.refOf of the prefix alone. Any other right side
            // is resolved first and passed to RangeTokens.rangeOf, where a null result is reported
            // as an invalid reference.
            final byte type = right.getTypeCode();
            if (type == -3) {
                return ((BracketRefToken) right).resolveWith(leftRef, text, ctx);
            } else if (type == -1) {
                return ((RefToken) right).resolveWith(leftRef, text, ctx);
            } else if (type == 28) {
                return RangeTokens.refOf(leftRef);
            } else {
                final ParseNode result = RangeTokens.rangeOf(leftRef, right.resolveRefs(text, ctx));
                if (result != null) {
                    return result;
                } else {
                    reportInvalidRef(text, ctx);
                    return null;
                }
            }
        }

        /**
         * The message shows left!right; null sides are left out, but the '!' is always written.
         */
        public final void reportInvalidRef(char[] text, ParseContext ctx) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Invalid reference: ");
            if (left != null) {
                left.appendFormula(text, ctx, sb);
            }
            sb.append('!');
            if (right != null) {
                right.appendFormula(text, ctx, sb);
            }
            ctx.fail(sb);
        }
    }

    //////////////////////////////////////////////////////////////////////

    public static class RangeOperator extends BinaryOperator {
        /**
         * RangeOperator is the ':' operator as parsed. Like the sheet operator, it only checks its
         * operands and then resolves into another node: a merged token from RangeTokens, a
         * RangeNode, or a regrouped sheet operator, which toPtg, prepare and emit then use.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.toPtg(text, ctx);
            }
        }

        /**
         * Allowed bounds are types -10, -1, 17, 21 and -8 to -3, the ErrorToken.REF instance, and
         * a number from 1 to ctx.maxRowIndex + 1. With maxRowIndex 99, the number 100 passes and
         * 101 fails. A refused token is reported with its text and is not stored.
         */
        @Override
        public boolean acceptLeft(ParseNode token, ParseContext ctx) {
            final boolean result;
            final byte type = token.getTypeCode();
            if (type == -10 ||
                    type == -1 ||
                    type == 17 ||
                    type == 21 ||
                    (type >= -8 && type <= -3)) {
                result = true;
            } else if (type == 30) {
                final int value = ((NumberToken) token).getIntValue();
                result = value > 0 && value <= ctx.maxRowIndex + 1;
            } else if (type == 28) {
                result = token == ErrorToken.REF;
            } else {
                result = false;
            }
            if (result) {
                left = token;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data before range sign '");
                sb.append(':');
                sb.append("': ");
                token.appendText(sb);
                ctx.fail(sb);
            }
            return result;
        }

        @Override
        public String getSymbol() {
            return ":";
        }

        /**
         * A null right is reported and refused; otherwise the same type list as acceptLeft
         * applies.
         */
        @Override
        public boolean setRight(ParseNode token, ParseContext ctx) {
            if (token == null) {
                ctx.reportError("Absent reference after '!'");
                return false;
            }
            final boolean result;
            final byte type = token.getTypeCode();
            if (type == -10 ||
                    type == -1 ||
                    type == 17 ||
                    type == 21 ||
                    (type >= -8 && type <= -3)) {
                result = true;
            } else if (type == 30) {
                // a row number is accepted only after a row number or a reference
                final int value = ((NumberToken) token).getIntValue();
                // The '!' case reads the right of a sheet-operator left bound, so a left S!3 (type
                // -4 with a numeric right) lets 5 through. Numeric bounds still have to lie
                // between 1 and ctx.maxRowIndex + 1.
                result = value > 0 && value <= ctx.maxRowIndex + 1
                        && (left.getTypeCode() == 30 || left.getTypeCode() == -1
                        || left.getTypeCode() == -4 && ((BinaryOperator) left).right.getTypeCode() == 30);
            } else if (type == 28) {
                result = token == ErrorToken.REF;
            } else {
                result = false;
            }
            if (result) {
                right = token;
            } else {
                StringBuilder sb = new StringBuilder();
                sb.append("Invalid data after range sign '");
                sb.append(':');
                sb.append("': ");
                token.appendText(sb);
                ctx.fail(sb);
            }
            return result;
        }

        @Override
        public byte getTypeCode() {
            return 17;
        }

        @Override
        public int getPrecedence() {
            return 1;
        }

        @Override
        public boolean acceptRight(ParseNode token, ParseContext ctx) {
            return setRight(token, ctx);
        }

        /**
         * Counting and emitting both work on the resolved node, and each pass resolves again
         * starting from this node.
         */
        @Override
        public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.prepare(text, ctx, buf);
            }
        }

        @Override
        public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else {
                return resolved.emit(text, ctx, buf);
            }
        }

        @Override
        public int kind() {
            return 32;
        }

        /**
         * Not deferred: the right bound is resolved as well.
         */
        @Override
        public ParseNode resolveRefs(char[] text, ParseContext ctx) {
            return resolveRange(text, ctx, false);
        }

        /**
         * Dispatches on the type of the left bound. deferred is true when an outer range resolves
         * this one; the right bound is then left unresolved so the outer call can rejoin it with
         * its own right. Cases that do not return build RangeNode(left, right) in the shared tail.
         */
        public final ParseNode resolveRange(
                char[] text, ParseContext ctx, boolean deferred) {
            switch (left.getTypeCode()) {
                // The left is S!x. This range is re-pointed to x:right and resolved, and the
                // result becomes the sheet operator's right. For example, S!A1:B2, parsed as
                // (S!A1):B2, becomes S! applied to the merged A1:B2 and resolves through the sheet
                // operator.
                case -4: {
                    final SheetRefOperator sheetRef = (SheetRefOperator) left;
                    left = sheetRef.right;
                    final ParseNode resolved = resolveRefs(text, ctx);
                    sheetRef.right = resolved;
                    if (resolved == null) {
                        return null;
                    }
                    // sheetRef.right was just set to resolved, so both tests look at the resolved
                    // node. A type other than -5 or -6 puts x back and gives RangeNode(resolved
                    // S!x, right) instead.
                    if (resolved.getTypeCode() != -5 && sheetRef.right.getTypeCode() != -6) {
                        sheetRef.right = left;
                        if (!deferred && (right = right.resolveRefs(text, ctx)) == null) {
                            return null;
                        }
                        return new RangeNode(sheetRef.resolveRefs(text, ctx), right);
                    }
                    return sheetRef.resolveRefs(text, ctx);
                }
                // Without strictRefs, a bracket-token left bound that has a raw value merges with
                // the right bound's raw value when the flag bits match. Otherwise it is wrapped by
                // RangeTokens.singleRef and paired with the resolved right.
                case -3: {
                    if (!ctx.strictRefs) {
                        final long lref = ((BracketRefToken) left).getRawValue(text, ctx);
                        if (lref != INVALID_REF) {
                            final long rref;
                            if (right.getTypeCode() == -1) {
                                rref = ((RefToken) right).getRawValue(text, ctx);
                            } else if (right.getTypeCode() == -3) {
                                rref = ((BracketRefToken) right).getRawValue(text, ctx);
                            } else {
                                rref = INVALID_REF;
                            }
                            if ((lref & RANGE_FLAGS_MASK) == (rref & RANGE_FLAGS_MASK)) {
                                return RangeTokens.combine(lref, rref);
                            }
                            if (!deferred && (right = right.resolveRefs(text, ctx)) == null) {
                                return null;
                            }
                            return new RangeNode(RangeTokens.singleRef(lref), right);
                        }
                    }
                    // At range depth 1, L:S!x with a bracket left that has an after-part and a
                    // plain name S is regrouped as (L:S)!x. The span L:S then becomes the prefix,
                    // and the sheet operator resolves it.
                    if (ctx.rangeDepth == 1 && right.getTypeCode() == -4 &&
                            ((BracketRefToken) left).getAfter() != null) {
                        final BinaryOperator sheetRef = (BinaryOperator) right;
                        if (sheetRef.left.getTypeCode() == -1) {
                            right = sheetRef.left;
                            sheetRef.left = this;
                            return sheetRef.resolveRefs(text, ctx);
                        }
                    }
                    break;
                }
                // A plain reference on the left with a raw value. The right bound's raw value is
                // read when it is a plain token, or a bracket token without strictRefs; every
                // other right type gives INVALID_REF.
                case -1: {
                    final long lref = ((RefToken) left).getRawValue(text, ctx);
                    if (lref != INVALID_REF) {
                        final byte rtype = right.getTypeCode();
                        final long rref;
                        if (rtype == -3) {
                            if (!ctx.strictRefs) {
                                rref = ((BracketRefToken) right).getRawValue(text, ctx);
                            } else {
                                rref = INVALID_REF;
                            }
                        } else if (rtype == -1) {
                            rref = ((RefToken) right).getRawValue(text, ctx);
                        } else {
                            // A numeric right bound is refused unless strictRefs is set. In that
                            // case, a left with ROW_RANGE_FLAG joins row n, stored 0-based as n -
                            // 1: a right of 5 packs row 4, and a left equal to that packed value
                            // becomes a single reference.
                            if (rtype == 30) {
                                if (!ctx.strictRefs) {
                                    reportInvalidRef(text, ctx);
                                    return null;
                                }
                                if ((lref & ROW_RANGE_FLAG) != 0) {
                                    final long row = RangeTokens.packMovedReference(
                                        ((NumberToken) right).getIntValue() - 1, true);
                                    if (lref == row) {
                                        return RangeTokens.singleRef(lref);
                                    }
                                    return RangeTokens.combine(lref, row);
                                }
                            }
                            rref = INVALID_REF;
                        }
                        // Identical flagged bounds collapse to one reference, and matching flag
                        // bits merge. A row-flagged left that gets past both tests cannot pair
                        // with anything else and is reported.
                        if (lref == rref && (lref & RANGE_FLAGS_MASK) != 0) {
                            return RangeTokens.singleRef(lref);
                        }
                        if ((lref & RANGE_FLAGS_MASK) == (rref & RANGE_FLAGS_MASK)) {
                            return RangeTokens.combine(lref, rref);
                        }
                        if ((lref & ROW_RANGE_FLAG) != 0) {
                            reportInvalidRef(text, ctx);
                            return null;
                        }
                        if (!deferred && (right = right.resolveRefs(text, ctx)) == null) {
                            return null;
                        }
                        // A column-flagged left is rebuilt from its reference text by
                        // RangeTokens.sheetRef with a null first argument; any other left becomes
                        // RangeTokens.singleRef.
                        if ((COLUMN_RANGE_FLAG & lref) != 0) {
                            return new RangeNode(RangeTokens.sheetRef(
                                null, ((RefToken) left).getReferenceText(text), ctx), right);
                        }
                        return new RangeNode(RangeTokens.singleRef(lref), right);
                    }
                    // The left has no raw value. When it and the sheet part of a right S!x both
                    // pass ctx.isSheetRef, L:S!x is regrouped as (L:S)!x and resolved through the
                    // sheet operator.
                    if (right.getTypeCode() == -4) {
                        final BinaryOperator sheetRef = (BinaryOperator) right;
                        if (sheetRef.left.getTypeCode() == -1 &&
                                ctx.isSheetRef(((RefToken) left).getReferenceText(text)) &&
                                ctx.isSheetRef(((RefToken) sheetRef.left).getReferenceText(text))) {
                            right = sheetRef.left;
                            sheetRef.left = this;
                            return sheetRef.resolveRefs(text, ctx);
                        }
                    }
                    break;
                }
                // The left is itself a range, as in a:b:c parsed as (a:b):c. If its right bound is
                // S!x with a plain S, the tree is regrouped as ((a:S)!x):c and resolved again,
                // which lands in the -4 case.
                case 17: {
                    final BinaryOperator range = (BinaryOperator) left;
                    if (range.right.getTypeCode() == -4) {
                        final BinaryOperator sheetRef = (BinaryOperator) range.right;
                        if (sheetRef.left.getTypeCode() == -1) {
                            range.right = sheetRef.left;
                            sheetRef.left = range;
                            left = sheetRef;
                            return resolveRefs(text, ctx);
                        }
                    }
                    // Resolves the inner range without its right bound. If the result is still a
                    // range, its right bound is joined with this range's right. A type -5 result
                    // replaces the inner right bound, and the inner node is returned. A null result
                    // has already been reported and is passed on.
                    if ((left = ((RangeOperator) left).resolveRange(text, ctx, true)) == null) {
                        return null;
                    }
                    if (left.getTypeCode() == 17) {
                        final BinaryOperator inner = (BinaryOperator) left;
                        left = inner.right;
                        final ParseNode resolved = resolveRefs(text, ctx);
                        inner.right = resolved;
                        if (resolved == null) {
                            return null;
                        }
                        if (resolved.getTypeCode() == -5) {
                            return inner;
                        }
                        // Any other result stays as the left bound, and the shared tail pairs it
                        // with right.
                        left = inner;
                    }
                    break;
                }
                // A numeric left bound fails at once without strictRefs. With strictRefs, n:m
                // packs both as 0-based rows, so 3:5 combines rows 2 and 4. A number followed by a
                // row-flagged plain reference combines the same way, and every other right is
                // reported.
                case 30: {
                    if (!ctx.strictRefs) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Invalid data for range sign ':': ");
                        left.appendFormula(text, ctx, sb);
                        ctx.fail(sb);
                        return null;
                    }
                    if (right.getTypeCode() == 30) {
                        return RangeTokens.combine(
                            RangeTokens.packMovedReference(((NumberToken) left).getIntValue() - 1, true),
                            RangeTokens.packMovedReference(((NumberToken) right).getIntValue() - 1, true));
                    }
                    if (right.getTypeCode() == -1) {
                        final long rref = ((RefToken) right).getRawValue(text, ctx);
                        if (rref != INVALID_REF && (rref & ROW_RANGE_FLAG) != 0) {
                            return RangeTokens.combine(
                                RangeTokens.packMovedReference(((NumberToken) left).getIntValue() - 1, true),
                                rref);
                        }
                    }
                    reportInvalidRef(text, ctx);
                    return null;
                }
                default:
                    break;
            }
            // Shared tail: unless deferred, the right bound is resolved, and a null stops the
            // method.
            if (!deferred && (right = right.resolveRefs(text, ctx)) == null) {
                return null;
            }
            return new RangeNode(left, right);
        }

        /**
         * The message shows left:right, with null sides left out.
         */
        public final void reportInvalidRef(char[] text, ParseContext ctx) {
            final StringBuilder sb = new StringBuilder();
            sb.append("Invalid reference: ");
            if (left != null) {
                left.appendFormula(text, ctx, sb);
            }
            sb.append(':');
            if (right != null) {
                right.appendFormula(text, ctx, sb);
            }
            ctx.fail(sb);
        }
    }

    //////////////////////////////////////////////////////////////////////

    public static class UnionOperator extends SizedOperator {
        /**
         * UnionOperator is the ',' list operator, a sized operator. Its resolveRefs rebuilds
         * right-nested lists as left-nested ones and lifts looser operators above it. When
         * resolution returns another node, toPtg converts that node instead of building a union.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else if (resolved != this) {
                return resolved.toPtg(text, ctx);
            } else {
                final BinaryPtg oper = BinaryPtg.newUnion();
                oper.setLeft(left.toPtg(text, ctx));
                oper.setRight(right.toPtg(text, ctx));
                return oper;
            }
        }

        /**
         * Unlike the other sized operators, any operand is stored here; kind checks wait until
         * resolveRefs.
         */
        @Override
        public boolean acceptLeft(ParseNode token, ParseContext ctx) {
            left = token;
            return true;
        }

        @Override
        public String getSymbol() {
            return ",";
        }

        @Override
        public boolean setRight(ParseNode token, ParseContext ctx) {
            right = token;
            return true;
        }

        @Override
        public byte getTypeCode() {
            return 16;
        }

        @Override
        public int getPrecedence() {
            return 8;
        }

        /**
         * A left group (type 18 or 19) takes this list inside it. The group's operand becomes the
         * list's left, the list becomes the group's inner node, and the group is resolved and
         * returned in place of the list.
         */
        @Override
        public ParseNode resolveRefs(char[] text, ParseContext ctx) {
            if (left.getTypeCode() == 18 ||
                left.getTypeCode() == 19) {
                final GroupToken group = (GroupToken) left;
                left = group.getOperand();
                group.setInner(this);
                group.resolveRefs(text, ctx);
                return group;
            } else {
                // Otherwise the left is resolved and must have kind 32; if not, "Invalid reference
                // for list" is reported.
                left = left.resolveRefs(text, ctx);
                if (left == null || left.kind() != 32) {
                    ctx.reportError("Invalid reference for list");
                    return null;
                }
                // A right that is another list is unrolled: U(L, U(x, y)) becomes U(U(L, x), y).
                // "a,b,c" therefore ends as (a,b),c, and each new item is resolved and
                // kind-checked. The inner list node is reused, with list.right briefly holding the
                // resolved item before the fields are swapped.
                if (right.getTypeCode() == 16) {
                    do {
                        final BinaryOperator list = (BinaryOperator) right;
                        // an operator binding looser than intersection takes the list as its left operand
                        if (list.left.isOperator() &&
                                list.left.getTypeCode() != 16) {
                            // For an item p(a, b) with precedence above 2, U(L, U(p(a,b), c))
                            // becomes p(U(L, a), U(b, c)), and p is resolved as the new root.
                            final BinaryOperator pair = (BinaryOperator) list.left;
                            if (pair.getPrecedence() > 2) {
                                right = pair.left;
                                pair.left = this;
                                list.left = pair.right;
                                pair.right = list;
                                return pair.resolveRefs(text, ctx);
                            }
                        }
                        right = list.right;
                        final ParseNode resolved = list.left.resolveRefs(text, ctx);
                        list.right = resolved;
                        if (resolved == null) {
                            return null;
                        } else if (resolved.kind() != 32) {
                            ctx.reportError("Invalid reference for list");
                            return null;
                        }
                        list.left = left;
                        left = list;
                    } while (right.getTypeCode() == 16);
                }
                // A looser operator on the right is lifted the same way: U(L, p(a, b)) becomes
                // p(U(L, a), b).
                if (right.isOperator()) {
                    final BinaryOperator pair = (BinaryOperator) right;
                    if (pair.getPrecedence() > 2) {
                        right = pair.left;
                        pair.left = this;
                        return pair.resolveRefs(text, ctx);
                    }
                }
                // The last item is resolved and must be kind 32; the list node itself is returned.
                right = right.resolveRefs(text, ctx);
                if (right == null) {
                    return null;
                } else if (right.kind() != 32) {
                    ctx.reportError("Invalid reference for list");
                    return null;
                } else {
                    return this;
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////

    public abstract static class SizedOperator extends BinaryOperator {
        // memory token type written before the operands: 6 area, 7 error, 9 function
        public byte sizeClass = 0;

        /**
         * SizedOperator wraps its emitted form in a header that carries a byte count, and it
         * accepts only kind-32 operands. A refused operand fails with "Invalid reference for sign"
         * and this operator's symbol.
         */
        @Override
        public boolean acceptLeft(ParseNode token, ParseContext ctx) {
            if (token.kind() == 32) {
                left = token;
                return true;
            } else {
                reportBadSign(ctx);
                return false;
            }
        }

        @Override
        public boolean setRight(ParseNode token, ParseContext ctx) {
            if (token.kind() == 32) {
                right = token;
                return true;
            } else {
                reportBadSign(ctx);
                return false;
            }
        }

        /**
         * prepare takes the same branches as emit and adds the same number of bytes, so its count
         * is the size emit writes. If resolution returns another node, that node counts itself.
         */
        @Override
        public ParseNode prepare(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved == null) {
                return null;
            } else if (resolved != this) {
                return resolved.prepare(text, ctx, buf);
            }
            // #REF! slots: when both sides are error tokens they take 10 bytes compact or 14
            // otherwise. That is two slots of 5 or 7, which emit fills with code 42 plus 4 or 6
            // skipped bytes. An error only on the left takes one slot. The final +1 is the
            // operator byte.
            if (left.getTypeCode() == 28) {
                if (right.getTypeCode() == 28) {
                    buf.pos += (ctx.compact ? 10 : 14);
                } else {
                    buf.pos += (ctx.compact ? 5 : 7);
                    right = right.prepare(text, ctx, buf);
                }
                buf.pos += 1;
            } else if (right.getTypeCode() == 28) {
                left = left.prepare(text, ctx, buf);
                buf.pos += (ctx.compact ? 6 : 8);
            } else if (!ctx.inSubExpr) {
                // sizeClass is computed on first use and then kept, so prepare and emit use the
                // same class.
                if (sizeClass == 0) {
                    sizeClass = sizeOf(this);
                }
                if (sizeClass == 9) {
                    buf.pos += 4;
                } else if (sizeClass == 6) {
                    buf.pos += 8;
                    buf.tailPos += 20;
                } else {
                    buf.pos += 8;
                }
                ctx.inSubExpr = true;
                if ((left = left.prepare(text, ctx, buf)) == null) {
                    return null;
                } else if ((right = right.prepare(text, ctx, buf)) == null) {
                    return null;
                }
                ctx.inSubExpr = false;
            } else {
                // Inside another header: the operands, then one operator byte, as in the base
                // class.
                if ((left = left.prepare(text, ctx, buf)) == null) {
                    return null;
                } else if ((right = right.prepare(text, ctx, buf)) == null) {
                    return null;
                }
                buf.pos += 1;
            }
            return this;
        }

        /**
         * Emits the resolved replacement when resolution returns another node.
         */
        @Override
        public ParseNode emit(char[] text, ParseContext ctx, EmitBuffer buf) {
            final ParseNode resolved = resolveRefs(text, ctx);
            if (resolved != this) {
                return resolved.emit(text, ctx, buf);
            }
            // The caller's flags are saved, the operands run with 32, and the saved value is put
            // back before the operator byte is written.
            final int flags = ctx.flags;
            ctx.flags = 32;
            if (left.getTypeCode() == 28) {
                // 42: #REF! reference token
                buf.bytes[buf.pos++] = 42;
                // The remaining 4 or 6 bytes of the slot are skipped, not written.
                buf.pos += (ctx.compact ? 4 : 6);
                if (right.getTypeCode() != 28) {
                    right = right.emit(text, ctx, buf);
                } else {
                    buf.bytes[buf.pos++] = 42;
                    buf.pos += (ctx.compact ? 4 : 6);
                }
            } else if (right.getTypeCode() != 28) {
                if (ctx.inSubExpr) {
                    if ((left = left.emit(text, ctx, buf)) == null) {
                        return null;
                    } else if ((right = right.emit(text, ctx, buf)) == null) {
                        return null;
                    }
                } else {
                    if (sizeClass == 0) {
                        sizeClass = sizeOf(this);
                    }
                    final byte size = sizeClass;
                    final int start = buf.pos;
                    if (size == 9) {
                        // Class 9 header: one byte holding the flags OR 9, then a 2-byte length at
                        // start + 1.
                        buf.bytes[start] = (byte) (flags | 9);
                        buf.pos = start + 3;
                        ctx.inSubExpr = true;
                        if ((left = left.emit(text, ctx, buf)) == null) {
                            return null;
                        } else if ((right = right.emit(text, ctx, buf)) == null) {
                            return null;
                        }
                        ctx.inSubExpr = false;
                        // The length counts every byte after the length field, including the
                        // operator byte still to come. With 10 operand bytes, pos is start + 13
                        // and the stored value is 11.
                        ByteUtil.putShort(buf.bytes, start + 1, (short) (buf.pos - start - 2));
                    } else {
                        final byte[] bytes = buf.bytes;
                        // Other classes: byte 0 holds the class OR the flags, and the 2-byte
                        // length sits at start + 5 within a 7-byte header. Class 7 also writes 23
                        // at start + 1, and class 6 marks its 20-byte tail slot with 1.
                        bytes[start] = (byte) (size & 0xff | flags);
                        if (size == 7) {
                            bytes[start + 1] = 23;
                        } else if (size == 6) {
                            final int tail = buf.tailPos;
                            bytes[tail] = 1;
                            buf.tailPos = tail + 20;
                        }
                        buf.pos += 7;
                        ctx.inSubExpr = true;
                        if ((left = left.emit(text, ctx, buf)) == null) {
                            return null;
                        } else if ((right = right.emit(text, ctx, buf)) == null) {
                            return null;
                        }
                        ctx.inSubExpr = false;
                        // Same length rule for the field at start + 5: 10 operand bytes give pos =
                        // start + 17 and a stored value of 11.
                        ByteUtil.putShort(buf.bytes, start + 5, (short) (buf.pos - start - 6));
                    }
                }
            } else {
                // An error token on the right: the left is emitted normally, followed by one 42
                // slot.
                left = left.emit(text, ctx, buf);
                buf.bytes[buf.pos++] = 42;
                buf.pos += (ctx.compact ? 4 : 6);
            }
            ctx.flags = flags;
            // In every branch the operator byte comes last.
            buf.bytes[buf.pos++] = getTypeCode();
            return this;
        }

        @Override
        public int kind() {
            return 32;
        }

        /**
         * Both operands must resolve to kind 32. A null is passed up without a new report, and a
         * wrong kind reports this operator's symbol.
         */
        @Override
        public ParseNode resolveRefs(char[] text, ParseContext ctx) {
            left = left.resolveRefs(text, ctx);
            if (left == null) {
                return null;
            } else if (left.kind() != 32) {
                reportBadSign(ctx);
                return null;
            }
            right = right.resolveRefs(text, ctx);
            if (right == null) {
                return null;
            } else if (right.kind() != 32) {
                reportBadSign(ctx);
                return null;
            } else {
                return this;
            }
        }

        /**
         * Picks the header class from the first operand, scanning left to right, whose class is
         * not 6. For example, an operator whose left is type -5 with no sheet found (6) and whose
         * right is type -1 (9) gets 9. A PtgNode of type -10 is class 9 only for the listed ptg
         * codes.
         */
        public final byte sizeOf(ParseNode node) {
            switch (node.getTypeCode()) {
                case -10:
                    switch (((PtgNode) node).getPtgCode()) {
                        // function, name and 3-D reference tokens of every class
                        case 33:
                        case 34:
                        case 35:
                        case 57:
                        case 58:
                        case 59:
                        case 65:
                        case 66:
                        case 67:
                        case 89:
                        case 90:
                        case 91:
                        case 97:
                        case 98:
                        case 99:
                        case 121:
                        case 122:
                        case 123:
                            return 9;
                        default:
                            return 6;
                    }
                // Types -1, -8, -7 and -4 (the '!' operator) are class 9.
                case -1:
                case -8:
                case -7:
                case -4:
                    return 9;
                // A group takes the class of its operand.
                case 21:
                    return sizeOf(((GroupToken) node).getOperand());
                // An error token is class 7.
                case 28:
                    return 7;
                // Types -5 and -6 are class 9 only when RangeTokens.findSheetOf finds a sheet for
                // them.
                case -6:
                case -5:
                    if (RangeTokens.findSheetOf(node) != null) {
                        return 9;
                    } else {
                        return 6;
                    }
                // Any other node that is not an operator is class 6; operators recurse into their
                // operands.
                default: {
                    if (!node.isOperator()) {
                        return 6;
                    }
                    final BinaryOperator oper = (BinaryOperator) node;
                    final byte leftSize = sizeOf(oper.left);
                    if (leftSize != 6) {
                        return leftSize;
                    } else {
                        return sizeOf(oper.right);
                    }
                }
            }
        }

        /**
         * Fails with a message that names this operator's symbol, for example "Invalid reference
         * for sign ' '" for intersection.
         */
        public final void reportBadSign(ParseContext ctx) {
            ctx.fail(new StringBuilder()
                .append("Invalid reference for sign '")
                .append(getSymbol())
                .append("'"));
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class NotEqualOperator extends BinaryOperator {
        /**
         * "<>" comparison with precedence 7, shared by every comparison here. toPtg builds a
         * ComparisonOperator node over both operand ptgs without resolving references first, and
         * emitting uses the base layout: operands, then code 14.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newNotEqual();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "<>";
        }

        @Override
        public byte getTypeCode() {
            return 14;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class EqualOperator extends BinaryOperator {
        /**
         * "=" comparison, type code 11, built with ComparisonOperator.newEqual.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newEqual();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "=";
        }

        @Override
        public byte getTypeCode() {
            return 11;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class LessThanOperator extends BinaryOperator {
        /**
         * Prints "<=" and builds ComparisonOperator.newLessOrEqual under type code 10.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newLessOrEqual();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "<=";
        }

        @Override
        public byte getTypeCode() {
            return 10;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class LessThanAltOperator extends BinaryOperator {
        /**
         * Prints "<" and builds ComparisonOperator.newLess under type code 9.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newLess();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "<";
        }

        @Override
        public byte getTypeCode() {
            return 9;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class GreaterEqualOperator extends BinaryOperator {
        /**
         * ">=" comparison built with newGreaterOrEqual, type code 12.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newGreaterOrEqual();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return ">=";
        }

        @Override
        public byte getTypeCode() {
            return 12;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class GreaterThanOperator extends BinaryOperator {
        /**
         * ">" comparison built with newGreater, type code 13.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = ComparisonOperator.newGreater();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return ">";
        }

        @Override
        public byte getTypeCode() {
            return 13;
        }

        @Override
        public int getPrecedence() {
            return 7;
        }
    }

    //////////////////////////////////////////////////////////////////////

    public static class IntersectionOperator extends SizedOperator {
        /**
         * Intersection of two references, printed as a single space. It inherits SizedOperator's
         * kind checks and header emission, and its precedence 2 is the limit the list operator
         * tests before lifting an operator. Unlike UnionOperator.toPtg, this toPtg converts the
         * operands without calling resolveRefs.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newIntersection();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return " ";
        }

        @Override
        public byte getTypeCode() {
            return 15;
        }

        @Override
        public int getPrecedence() {
            return 2;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class ConcatOperator extends BinaryOperator {
        /**
         * Text join '&' with precedence 6, emitted with the base operands-then-byte layout under
         * code 8.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newConcat();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "&";
        }

        @Override
        public byte getTypeCode() {
            return 8;
        }

        @Override
        public int getPrecedence() {
            return 6;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class PowerOperator extends BinaryOperator {
        /**
         * '^' with precedence 3, which binds tighter than multiply and divide at 4; code 7.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newPower();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "^";
        }

        @Override
        public byte getTypeCode() {
            return 7;
        }

        @Override
        public int getPrecedence() {
            return 3;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class DivideOperator extends BinaryOperator {
        /**
         * '/' shares precedence 4 with multiply; code 6.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newDivide();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "/";
        }

        @Override
        public byte getTypeCode() {
            return 6;
        }

        @Override
        public int getPrecedence() {
            return 4;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class MultiplyOperator extends BinaryOperator {
        /**
         * '*' with precedence 4; emits the operands, then byte 5.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newMultiply();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "*";
        }

        @Override
        public byte getTypeCode() {
            return 5;
        }

        @Override
        public int getPrecedence() {
            return 4;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class SubtractOperator extends BinaryOperator {
        /**
         * '-' shares precedence 5 with add; code 4.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newSubtract();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "-";
        }

        @Override
        public byte getTypeCode() {
            return 4;
        }

        @Override
        public int getPrecedence() {
            return 5;
        }
    }

    ///////////////////////////////////////////////////////////////

    public static class AddOperator extends BinaryOperator {
        /**
         * '+' with code 3: 1+2 emits the two operands, then byte 3.
         */
        @Override
        public EvaluationResult toPtg(char[] text, ParseContext ctx) {
            final BinaryPtg oper = BinaryPtg.newAdd();
            oper.setLeft(left.toPtg(text, ctx));
            oper.setRight(right.toPtg(text, ctx));
            return oper;
        }

        @Override
        public String getSymbol() {
            return "+";
        }

        @Override
        public byte getTypeCode() {
            return 3;
        }

        @Override
        public int getPrecedence() {
            return 5;
        }
    }
}
