/*
 * Pairs a file with an encryption flag that is fixed when the entry is made.
 */
package doc.convert.app.model;

import java.io.File;

/** A PDF of the file list and whether it is encrypted. */
public class FileEntry {
    private File file;
    /**
     * Final and set once: setFile swaps the file without re-checking it, so if the new file may
     * differ in encryption, build a new entry instead.
     */
    private final boolean encrypted;

    public FileEntry(File file, boolean encrypted) {
        this.file = file;
        this.encrypted = encrypted;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public boolean isEncrypted() {
        return encrypted;
    }
}
