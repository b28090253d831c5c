package app.sheet;

/**
 * The part of a model element that HealthBar stands for.
 */
public interface HealthBarModel {
}
