/*
 * Collects written bytes in memory; toArray returns a copy of everything written so far.
 */
package d.d.a.bc.a.d;

import java.io.ByteArrayOutputStream;

/**
 * An in-memory output stream.
 */
public class MemoryOutputStream extends ByteArrayOutputStream {
    public byte[] toArray() {
        return toByteArray();
    }
}
