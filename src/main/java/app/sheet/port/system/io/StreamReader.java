/*
 * Wraps an InputStream so that one read call keeps reading until the requested byte count is
 * filled or the stream ends.
 */
package app.sheet.port.system.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a stream in blocks; read fills the requested count unless the stream ends.
 */
public class StreamReader {
    public final InputStream input;

    public StreamReader(InputStream input) {
        this.input = input;
    }

    public int read(byte[] buffer, int offset, int count) throws IOException {
        int done = 0;
        while (done < count) {
            int n = input.read(buffer, offset + done, count - done);
            // A negative count from the stream means end of data. The bytes gathered so far are
            // returned, so a short result signals the end.
            if (n < 0) {
                break;
            }
            done += n;
        }
        return done;
    }

    public void close() throws IOException {
        input.close();
    }
}
