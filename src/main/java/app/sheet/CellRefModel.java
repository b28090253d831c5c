package app.sheet;

/**
 * The part of a model element that CellRef stands for.
 */
public interface CellRefModel {
}
