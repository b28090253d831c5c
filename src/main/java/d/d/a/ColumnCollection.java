package d.d.a;

/**
 * The sheet's column collection.
 */
public class ColumnCollection {
}
