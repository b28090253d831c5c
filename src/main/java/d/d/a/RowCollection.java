package d.d.a;

/**
 * The sheet's row collection.
 */
public class RowCollection {
}
