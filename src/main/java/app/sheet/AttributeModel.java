package app.sheet;

/**
 * The part of a model element that Attribute stands for.
 */
public interface AttributeModel {
}
