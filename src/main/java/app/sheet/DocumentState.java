/*
 * Mutable per-document state that is read and updated while the document is edited and saved.
 */
package app.sheet;

/**
 * Change, signature and protection state of a document.
 */
public class DocumentState {
    public Document document;
    public boolean compactMode;
    public boolean deferred;
    // Protection flags; 0 is unprotected.
    public int protection;
    public boolean signed;
    public boolean updatesApplied;
    public boolean hasSignatureFields;
    // Bit set of the kinds of change made since loading.
    public int changes;
    public Permissions permissions = new Permissions();

    public DocumentState(Document document) {
        this.document = document;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public boolean isDeferred() {
        return deferred;
    }

    public void markChanged(int kind) {
        // Bits are only ever added here. Nothing shown clears them.
        changes |= kind;
    }

    public void removeSignatureFields(boolean keepValues) {
        // Only the flag is cleared.
        hasSignatureFields = false;
    }

    /**
     * After dispose, getPermissions returns null.
     */
    public void dispose() {
        document = null;
        permissions = null;
    }
}
