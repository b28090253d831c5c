/*
 * Lets callers count labels without knowing their holder; LabelSet implements it.
 */
package app.sheet;

/**
 * The labels of a model element.
 */
public interface Labels {
    int getCount();
}
