package app.sheet;

/**
 * The part of a model element that Counter stands for.
 */
public interface CounterModel {
}
