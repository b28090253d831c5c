/*
 * Byte stream over an array that grows on write; length marks the end of valid data and position
 * is where the next read or write starts, shared by both.
 */
package app.sheet.base.util.io;

import java.util.Arrays;

public class MemoryStream extends Stream {
    public byte[] buffer;
    public int length;
    public int position;

    public MemoryStream() {
        // Starts with room for 256 bytes but no data.
        this(new byte[256]);
        length = 0;
    }

    public MemoryStream(byte[] data) {
        // The array is used as is, not copied, so writes change the caller's array until growth
        // swaps in a new one.
        buffer = data;
        length = data.length;
    }

    public int read(byte[] target, int offset, int count) {
        // Returns 0 rather than -1 at or past the end.
        int n = Math.min(count, length - position);
        if (n <= 0) {
            return 0;
        }
        System.arraycopy(buffer, position, target, offset, n);
        position += n;
        return n;
    }

    public void write(byte[] source, int offset, int count) {
        if (position + count > buffer.length) {
            // Grows to the larger of the needed size and double the capacity: at capacity 256,
            // position 250 and count 10, need 260 gives 512.
            buffer = Arrays.copyOf(buffer, Math.max(position + count, buffer.length * 2));
        }
        System.arraycopy(source, offset, buffer, position, count);
        position += count;
        // Writing before the end overwrites in place and leaves length unchanged.
        length = Math.max(length, position);
    }

    public long getLength() {
        return length;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        // Truncated to int; nothing checks it against length.
        this.position = (int) position;
    }

    // The backing array, which may be longer than the data.
    public byte[] getBuffer() {
        return buffer;
    }

    public byte[] toArray() {
        // A copy of just the valid bytes.
        return Arrays.copyOf(buffer, length);
    }
}
