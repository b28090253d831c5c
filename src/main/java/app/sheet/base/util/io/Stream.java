/*
 * Seekable byte stream whose subclasses supply read, write, length and position; readToEnd and the
 * InputStream and OutputStream adapters are built only on those abstract calls, so they work
 * unchanged for files and memory. flush and close default to doing nothing.
 */
package app.sheet.base.util.io;

import java.io.IOException;

/**
 * A seekable byte stream in the style of System.IO.Stream, over java.io.
 */
public abstract class Stream {
    public abstract int read(byte[] buffer, int offset, int count) throws IOException;

    public abstract void write(byte[] buffer, int offset, int count) throws IOException;

    public abstract long getLength() throws IOException;

    public abstract long getPosition() throws IOException;

    public abstract void setPosition(long position) throws IOException;

    public void flush() throws IOException {
    }

    public void close() throws IOException {
    }

    // Reads the rest of the stream from the current position.
    public byte[] readToEnd() throws IOException {
        // Sized by length minus position, cast to int.
        byte[] data = new byte[(int) (getLength() - getPosition())];
        int done = 0;
        while (done < data.length) {
            int n = read(data, done, data.length - done);
            // Both 0 and -1 end the loop, so a short stream leaves the remaining bytes of the
            // array zero.
            if (n <= 0) {
                break;
            }
            done += n;
        }
        return data;
    }

    public java.io.InputStream asInputStream() {
        return new java.io.InputStream() {
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Masking to 0..255 keeps a 0xFF byte from being read as the -1 end marker.
                return Stream.this.read(one, 0, 1) <= 0 ? -1 : one[0] & 0xff;
            }

            public int read(byte[] b, int off, int len) throws IOException {
                int n = Stream.this.read(b, off, len);
                // A request for zero bytes returns 0, not end of stream, as InputStream requires.
                return n <= 0 && len > 0 ? -1 : n;
            }
        };
    }

    /**
     * Writes pass straight through; closing the adapter leaves this stream open.
     */
    public java.io.OutputStream asOutputStream() {
        return new java.io.OutputStream() {
            public void write(int b) throws IOException {
                Stream.this.write(new byte[] { (byte) b }, 0, 1);
            }

            public void write(byte[] b, int off, int len) throws IOException {
                Stream.this.write(b, off, len);
            }
        };
    }
}
