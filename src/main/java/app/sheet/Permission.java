/*
 * Names a permission. Equality is object identity, so Permissions keeps two permissions with the
 * same name apart.
 */
package app.sheet;

/**
 * A document permission; its bit is assigned when the permission is set.
 */
public class Permission {
    public final String name;

    public Permission(String name) {
        this.name = name;
    }
}
