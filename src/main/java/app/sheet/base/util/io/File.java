/*
 * Opens file streams by create or open; both return a FileStream over a RandomAccessFile that the
 * caller must close.
 */
package app.sheet.base.util.io;

import java.io.IOException;

public final class File {
    private File() {
    }

    // Creates or truncates the file for writing.
    public static FileStream create(String path) throws IOException {
        FileStream stream = new FileStream(path, true);
        // Mode "rw" keeps existing content, so the length is cut to zero to start empty.
        stream.file.setLength(0);
        return stream;
    }

    /**
     * Opens with FileMode, FileAccess and FileShare codes: access 1 reads, 2 writes, 3 both. Mode
     * and share are accepted as given.
     */
    public static FileStream open(String path, int mode, int access, int share) throws IOException {
        // A missing path or a directory fails here, before a writable "rw" open could create a new
        // file.
        if (!new java.io.File(path).isFile()) {
            throw new java.io.FileNotFoundException(path);
        }
        // Only access 1 is read-only; 2, 3 and any other value open for reading and writing.
        return new FileStream(path, access != 1);
    }
}
