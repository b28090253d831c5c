/*
 * Base for text format states; subclasses supply the document, owner and body size at
 * construction.
 */
package app.sheet;

/**
 * The format settings in force at a point of a text: the document, the owner and the size of the
 * text body they apply to.
 */
public abstract class FormatState {
    public Document document;
    public FormatOwner owner;
    public int bodySize;

    protected FormatState(Document document, FormatOwner owner, int bodySize) {
        this.document = document;
        this.owner = owner;
        this.bodySize = bodySize;
    }

    /**
     * Only the body size is copied; the document and owner stay those of this state.
     */
    public void copyFrom(FormatState source, CopyContext context) {
        bodySize = source.bodySize;
    }
}
