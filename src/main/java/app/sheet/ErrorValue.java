/*
 * An evaluation result of type 0 that carries its error text.
 */
package app.sheet;

/**
 * An error value such as #VALUE!; any operation on it gives it back unchanged.
 */
public class ErrorValue extends EvaluationResult {
    /**
     * These are shared instances. An ErrorValue made elsewhere with the same text is a different
     * object, so comparing the text, rather than identity, is what matches them.
     */
    public static final ErrorValue VALUE = new ErrorValue("#VALUE!");
    public static final ErrorValue DIV0 = new ErrorValue("#DIV/0!");
    public static final ErrorValue NUM = new ErrorValue("#NUM!");
    public static final ErrorValue REF = new ErrorValue("#REF!");

    public final String text;

    public ErrorValue(String text) {
        this.text = text;
    }

    @Override
    public int getType() {
        return 0;
    }
}
