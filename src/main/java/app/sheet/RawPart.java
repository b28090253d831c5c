/*
 * Holds an unparsed part's record so that it can be written back without change.
 */
package app.sheet;

/**
 * A package part kept unparsed and written back as it was read.
 */
public class RawPart {
    public BinaryRecord content;

    public RawPart(BinaryRecord content) {
        this.content = content;
    }
}
