/*
 * An empty type with no fields or methods of its own.
 */
package app.sheet;

public class FormatPolicy {
}
