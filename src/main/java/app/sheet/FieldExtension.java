/*
 * Holds the 32 flag bits that FieldExtensionRecord writes for a field.
 */
package app.sheet;

public class FieldExtension {
    public int flags;
}
