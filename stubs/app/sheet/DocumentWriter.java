/*
 * Subclasses do the writing; close does nothing.
 */
package app.sheet;

import app.sheet.base.util.io.Stream;

/**
 * STAND-IN for the file writers' common base, part of the writers, which are not in the
 * library's sources (see WriterFactory).
 */
public abstract class DocumentWriter {
    public abstract void write(Stream output) throws Exception;

    public void close() throws Exception {
    }
}
