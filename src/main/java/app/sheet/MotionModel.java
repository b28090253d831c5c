package app.sheet;

/**
 * The part of a model element that Motion stands for.
 */
public interface MotionModel {
}
