package d.d.a;

/**
 * A list of sheet items.
 */
public interface s0 {
    int getCount();
}
