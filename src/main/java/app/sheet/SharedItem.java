/*
 * Wraps a single cache field value in a public, changeable field.
 */
package app.sheet;

/**
 * A value of a cache field; null for a blank.
 */
public class SharedItem {
    public Object value;

    public SharedItem(Object value) {
        this.value = value;
    }
}
