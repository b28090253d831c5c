/*
 * Lets a traversal skip sections, replace record bytes and stop early; subclasses set the stopped
 * flag, and isStopped reads it.
 */
package app.sheet;

/**
 * Visits the stored records of a document, section by section.
 */
public abstract class RecordVisitor {
    public boolean stopped;

    // Called before a section; false skips it.
    public abstract boolean handleOperation(int operation);

    // A true result means getBuffer holds new bytes for the record.
    public abstract boolean visit(Object owner, byte[] buffer, int offset, int length);

    public abstract boolean visit(byte[] data, int offset, int length);

    public abstract byte[] getBuffer();

    public abstract RecordSink getSink();

    public boolean isStopped() {
        return stopped;
    }
}
