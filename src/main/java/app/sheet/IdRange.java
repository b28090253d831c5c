/*
 * Hands out ids in order from the base; e.g. base 1024 gives 1024, then 1025, and nextId leaves
 * baseId as it is.
 */
package app.sheet;

/**
 * The shape ids of a drawing: a base id and the next one to hand out.
 */
public class IdRange {
    public int baseId;
    public int next;

    public IdRange(int baseId) {
        this.baseId = baseId;
        this.next = baseId;
    }

    public int getBaseId() {
        return baseId;
    }

    public int nextId() {
        return next++;
    }
}
