/*
 * Boolean formula result of type 1, held as the two shared TRUE and FALSE instances.
 */
package app.sheet;

public class BoolValue extends EvaluationResult {
    public static final BoolValue TRUE = new BoolValue(true);
    public static final BoolValue FALSE = new BoolValue(false);

    public final boolean value;

    /**
     * Private, so TRUE and FALSE are the only instances made here.
     */
    private BoolValue(boolean value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean getValue() {
        return value;
    }
}
