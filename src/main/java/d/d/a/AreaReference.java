package d.d.a;

/**
 * A cell area reference.
 */
public class AreaReference {
}
