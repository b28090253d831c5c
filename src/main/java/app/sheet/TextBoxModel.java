package app.sheet;

/**
 * The part of a model element that TextBox stands for.
 */
public interface TextBoxModel {
}
