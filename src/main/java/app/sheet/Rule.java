/*
 * Holds one conditional format rule as plain fields; isSameAs compares all five.
 */
package app.sheet;

/**
 * A conditional format rule: its type, operator, formulas and the style it applies.
 */
public class Rule {
    public int type;
    public int operator;
    public String formula1;
    public String formula2;
    public int style = -1;

    public boolean isSameAs(Rule other) {
        // The formulas are compared null-safely, so two rules without a second formula match; a
        // null other never does.
        return other != null && type == other.type && operator == other.operator && style == other.style && java.util.Objects.equals(formula1, other.formula1) && java.util.Objects.equals(formula2, other.formula2);
    }
}
