/*
 * Decides whether raw parts are rewritten, from two facts read off the wrapped Document.
 */
package app.sheet;

public class RewriteChecker {
    public final Document document;

    public RewriteChecker(Document document) {
        this.document = document;
    }

    // Raw parts are rewritten when the document itself has to be rewritten whole.
    public boolean check() {
        // Both must hold, so an empty raw part list gives false even for a rewrite.
        return document.needsRewrite() && document.getPages().getRawParts().size() > 0;
    }
}
