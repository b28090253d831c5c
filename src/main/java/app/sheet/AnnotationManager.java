/*
 * Ties an untyped, initially empty list of items to the document it was built for.
 */
package app.sheet;

import java.util.ArrayList;

/**
 * The annotations of a document.
 */
public class AnnotationManager {
    public final Document document;
    public final ArrayList<Object> items = new ArrayList<Object>();

    public AnnotationManager(Document document) {
        this.document = document;
    }
}
