package app.sheet;

/**
 * The owner an ItemList is made for.
 */
public interface ListOwner {
}
