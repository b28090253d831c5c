package app.sheet;

/**
 * The part of a model element that ItemCollection stands for.
 */
public interface ItemCollectionModel {
}
