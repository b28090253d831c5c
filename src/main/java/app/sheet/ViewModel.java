package app.sheet;

/**
 * The part of a model element that View stands for.
 */
public interface ViewModel {
}
