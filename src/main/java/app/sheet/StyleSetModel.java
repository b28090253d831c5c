package app.sheet;

/**
 * The part of a model element that StyleSet stands for.
 */
public interface StyleSetModel {
}
