package app.sheet;

/**
 * An entry of a CriteriaCollection.
 */
public interface CriteriaItem {
}
