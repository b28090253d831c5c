/*
 * The value stays null until a calculation stores one.
 */
package app.sheet;

/**
 * A value a field keeps from its last calculation.
 */
public class ValueCache {
    public Object value;
}
