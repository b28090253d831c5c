/*
 * Each renderer is bound to one cell through the evaluation context it was built with, and
 * subclasses draw that cell's icon. Thresholds are computed by evaluate, which runs against a
 * context from acquireContext that the caller hands back to releaseContext afterwards. Percent and
 * percentile thresholds read the numbers in rangeValues. The cell's value is not needed for that
 * and stays null when no cell was given.
 */
package app.sheet;

import app.sheet.base.system.drawing.RectangleF;
import app.sheet.core.render.GroupElement;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Draws what a conditional format adds to one cell. The value of the cell is resolved on demand;
 * thresholds are evaluated against the values of the format's range.
 */
public abstract class ConditionalFormatRenderer {
    public EvaluationContext context;
    public CellPosition position;
    public EvaluationResult value;
    // The numbers of the range the format applies to, for percent and percentile thresholds.
    public ArrayList rangeValues;

    public ConditionalFormatRenderer(EvaluationContext context, FormulaCell cell, ArrayList rangeValues) {
        this.context = context;
        // The position is copied out of the context at construction time, so later changes to
        // context.row or context.column do not move the renderer.
        this.position = new CellPosition(context.row, context.column);
        // A null range becomes an empty list, so percent and percentile thresholds then evaluate
        // to 0.
        this.rangeValues = rangeValues == null ? new ArrayList() : rangeValues;
        if (cell != null) {
            value = ValueFactory.create(cell.valueType, cell.valueData);
        }
    }

    public abstract GroupElement paintIcon(RectangleF bounds, double[] scales, int horizontalAlignment, int verticalAlignment) throws Exception;

    public abstract ArrayList getIconElements(RectangleF bounds) throws Exception;

    public abstract void resolveSource(EvaluationContext context);

    public abstract boolean isIconVisible();

    // A context at this renderer's cell.
    public EvaluationContext acquireContext() {
        EvaluationContext itemContext = new EvaluationContext();
        itemContext.workbook = context.workbook;
        itemContext.worksheet = context.worksheet;
        itemContext.row = position.row;
        itemContext.column = position.column;
        return itemContext;
    }

    /**
     * Pairs with acquireContext and drops the worksheet reference of the context that call
     * returned.
     */
    public void releaseContext(EvaluationContext itemContext) {
        itemContext.worksheet = null;
    }

    /**
     * The threshold's value: a number as written; a percent of the span from the range's lowest
     * to highest number; a percentile of the range's numbers. A formula that is not a number is
     * left to the calculation engine.
     */
    @SuppressWarnings("unchecked")
    public NumericValue evaluate(Threshold threshold, EvaluationContext itemContext) {
        // One leading '=' is removed before evaluation, so "=50" and "50" give the same number.
        String text = threshold.getFormula().startsWith("=") ? threshold.getFormula().substring(1) : threshold.getFormula();
        double number = FormulaEvaluator.evaluateNumber(text, itemContext);
        // Types 1 and 2 treat the evaluated number as a percent or a percentile of the range. Any
        // other type returns the number unchanged.
        if (threshold.type == 1 || threshold.type == 2) {
            ArrayList<Double> numbers = new ArrayList<Double>();
            // Only Number entries count. Text, blanks and other objects in the range are skipped.
            for (Object v : rangeValues) {
                if (v instanceof Number) {
                    numbers.add(((Number) v).doubleValue());
                }
            }
            if (numbers.isEmpty()) {
                return new NumericValue(0);
            }
            Collections.sort(numbers);
            double low = numbers.get(0), high = numbers.get(numbers.size() - 1);
            // Percent: for a range of 10 to 50 and a threshold of 25, the result is 10 + 40 * 25 /
            // 100 = 20.
            if (threshold.type == 1) {
                return new NumericValue(low + (high - low) * number / 100.0);
            }
            // Percentile with linear interpolation between neighbours: for [10, 20, 30, 40, 50]
            // and 30, rank = 4 * 0.3 = 1.2, below = 1 and above = 2, giving 20 + (30 - 20) * 0.2 =
            // 22.
            double rank = (numbers.size() - 1) * number / 100.0;
            int below = (int) Math.floor(rank);
            int above = Math.min(below + 1, numbers.size() - 1);
            return new NumericValue(numbers.get(below) + (numbers.get(above) - numbers.get(below)) * (rank - below));
        }
        return new NumericValue(number);
    }
}
