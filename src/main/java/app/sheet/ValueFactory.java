/*
 * create maps a type code and the stored data to an evaluation result, and unwraps a formula to
 * its cached result first.
 */
package app.sheet;

/**
 * Evaluation values of stored cell contents (ValueHolder types).
 */
public final class ValueFactory {
    private ValueFactory() {
    }

    public static EvaluationResult create(int type, Object data) {
        // A formula's cached result is retyped by its class: an Integer 3 becomes NumericValue
        // 3.0, a Boolean becomes a BoolValue, null becomes EmptyValue, and anything else becomes
        // text.
        if (type == 5 && data instanceof Formula) {
            Object result = ((Formula) data).result;
            return result instanceof Number ? create(1, result) : result instanceof Boolean ? create(3, result) : result == null ? EmptyValue.INSTANCE : create(2, result);
        }
        switch (type) {
            case 1:
                return new NumericValue(((Number) data).doubleValue());
            case 2:
                return new TextValue(String.valueOf(data));
            case 3:
                return (Boolean) data ? BoolValue.TRUE : BoolValue.FALSE;
            case 4:
                return new ErrorValue(String.valueOf(data));
            // Type 0, unknown codes, and type 5 whose data is not a Formula all end here.
            default:
                return EmptyValue.INSTANCE;
        }
    }
}
