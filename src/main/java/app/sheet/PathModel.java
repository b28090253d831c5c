package app.sheet;

/**
 * The part of a model element that Path stands for.
 */
public interface PathModel {
}
