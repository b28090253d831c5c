/*
 * An entry identified by a kind and a key.
 */
package app.sheet;

public interface ListItem {
    int getKind();

    Object getKey();
}
