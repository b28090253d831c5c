/*
 * A text evaluation result; type 3 is the code TextComparer checks before casting to this class.
 */
package app.sheet;

public class TextValue extends EvaluationResult {
    public final String value;

    public TextValue(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 3;
    }

    public String getValue() {
        return value;
    }
}
