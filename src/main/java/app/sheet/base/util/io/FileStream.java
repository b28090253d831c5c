/*
 * Stream over a RandomAccessFile: reads, writes and seeks go straight to the file at one shared
 * file pointer, so a read moves the position a following write starts from.
 */
package app.sheet.base.util.io;

import java.io.IOException;
import java.io.RandomAccessFile;

public class FileStream extends Stream {
    public final String path;
    public final RandomAccessFile file;

    public FileStream(String path, boolean writable) throws IOException {
        this.path = path;
        // Mode "r" fails with FileNotFoundException on a missing file; "rw" creates it.
        this.file = new RandomAccessFile(path, writable ? "rw" : "r");
    }

    public int read(byte[] buffer, int offset, int count) throws IOException {
        // Returns -1 at end of file, which readToEnd and the InputStream wrapper treat as the end.
        return file.read(buffer, offset, count);
    }

    public void write(byte[] buffer, int offset, int count) throws IOException {
        file.write(buffer, offset, count);
    }

    public long getLength() throws IOException {
        return file.length();
    }

    public long getPosition() throws IOException {
        return file.getFilePointer();
    }

    public void setPosition(long position) throws IOException {
        file.seek(position);
    }

    public void close() throws IOException {
        file.close();
    }
}
