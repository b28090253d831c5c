/*
 * Wraps an already compiled formula token so that it can sit in the parse tree: encode gives back
 * its bytes as they are, kind derives the operand class from the first byte, and appendText prints
 * a placeholder for it.
 */
package app.sheet;

/**
 * A token that is compiled already (a function call, a name), kept as its bytes. Codes 32 to 63
 * are of the reference class.
 */
public class PtgNode extends OperandNode {
    public final byte[] token;

    public PtgNode(byte[] token) {
        this.token = token;
    }

    public int getPtgCode() {
        return token[0] & 0xff;
    }

    @Override
    public byte getTypeCode() {
        return -10;
    }

    @Override
    public int kind() {
        // Bits 5 and 6 of the code pick the class: 0x24 gives 32, while 0x44 and 0x64 give 64.
        return (getPtgCode() & 0x60) == 0x20 ? 32 : 64;
    }

    @Override
    public byte[] encode(ParseContext ctx) {
        // The stored array itself is returned, so a change a caller makes to it alters the node.
        return token;
    }

    @Override
    public void appendText(StringBuilder sb) {
        sb.append("<ptg ").append(getPtgCode()).append('>');
    }
}
