/*
 * Wraps one integer code, readable through the field or getCode.
 */
package app.sheet;

public class CodeNode {
    public int code;

    public CodeNode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
