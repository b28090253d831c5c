/*
 * Ignores the mode, relative, the tokens and the range.
 */
package app.sheet;

/**
 * STAND-IN for the formula decoder (compiled tokens back to formula text), part of the formula
 * subsystem that is not in the library's sources. This one writes "=" and nothing after it.
 */
public class FormulaDecoder {
    public final WorkbookSheet sheet;

    public FormulaDecoder(WorkbookSheet sheet, int mode, boolean relative) {
        this.sheet = sheet;
    }

    public void setContext(int kind, ShapeObject owner) {
    }

    public void decode(byte[] tokens, int start, int end, StringBuilder text) {
        text.append('=');
    }
}
