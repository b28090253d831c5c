/*
 * Pairs a string's text with the binary record it belongs to, both changeable.
 */
package app.sheet;

public class SharedString {
    public String text;
    public BinaryRecord record;

    public SharedString(String text, BinaryRecord record) {
        this.text = text;
        this.record = record;
    }
}
