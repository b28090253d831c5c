/*
 * A contract for anything that reports how many items it holds, as OutlineGroups does.
 */
package d.d.a;

/**
 * A list of sheet items.
 */
public interface ItemList {
    int getCount();
}
