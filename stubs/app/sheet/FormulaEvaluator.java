/*
 * calculate leaves the cell untouched, and evaluate returns the blank value whatever the context.
 */
package app.sheet;

/**
 * STAND-IN for the calculation engine (formula evaluator and function library), which is not in
 * the library's sources. The real one computes the formula of the cell; this one keeps the value
 * the cell already has, reads number literals, and gives blank results to the pivot engine.
 */
public final class FormulaEvaluator {
    private FormulaEvaluator() {
    }

    public static void calculate(Cell cell) {
    }

    // The value of formula text: a number literal is read; any other formula needs the engine and
    // gives 0 here.
    public static double evaluateNumber(String formula, EvaluationContext context) {
        try {
            return Double.parseDouble(formula.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // An evaluation of one cell's formula for the pivot engine; without the engine the result is
    // blank.
    public Object cell;

    public void setCell(Object cell) {
        this.cell = cell;
    }

    public EvaluationResult evaluate(CalculationContext context) {
        return EmptyValue.INSTANCE;
    }
}
