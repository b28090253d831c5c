/*
 * Base of values and formula nodes. By default a node evaluates to itself, reports state 0 and
 * copies as itself, so a value subclass needs to override only getType, while operator nodes
 * override evaluate; resolve goes through evaluate unless overridden.
 */
package app.sheet;

/**
 * What evaluating a formula gives, and the base of the compiled formula nodes. Value types: 0
 * error, 1 boolean, 2 number, 3 text, 10 blank; -1 is a node that is not a value.
 */
public abstract class EvaluationResult {
    // False once a reader has taken the instance as its own.
    public boolean shared = true;

    /**
     * Value subclasses return one of the type codes; the base reports -1, not a value.
     */
    public int getType() {
        return -1;
    }

    // A value is its own result; operator nodes compute theirs.
    public EvaluationResult evaluate(EvaluationContext context) {
        return this;
    }

    // 3 marks a node that still has to be evaluated; values are 0.
    public int getState(EvaluationContext context, boolean deep) {
        return 0;
    }

    public EvaluationResult resolve(EvaluationContext context) {
        return evaluate(context);
    }

    // Values do not change, so a value is its own copy.
    public EvaluationResult copy() {
        return this;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }
}
