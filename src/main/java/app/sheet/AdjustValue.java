/*
 * Pairs an adjust option id with a boxed value, both fixed at construction; because the value is
 * an Integer, it may be null.
 */
package app.sheet;

/**
 * An adjust value of a shape geometry: the option id (327 to 336) and its value.
 */
public class AdjustValue {
    public final int id;
    public final Integer value;

    public AdjustValue(int id, Integer value) {
        this.id = id;
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public Integer getValue() {
        return value;
    }
}
