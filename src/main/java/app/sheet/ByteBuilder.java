/*
 * Growable byte buffer that formula bytes are appended to. Count is the used length, and
 * toByteArray returns a copy trimmed to it.
 */
package app.sheet;

import java.util.Arrays;

/**
 * A byte array that grows as bytes are appended.
 */
public class ByteBuilder {
    public byte[] buffer;
    public int count;

    public ByteBuilder(int capacity) {
        // At least 16 bytes, so a capacity of 0 still gives a usable buffer.
        buffer = new byte[Math.max(capacity, 16)];
    }

    private void ensure(int extra) {
        if (count + extra > buffer.length) {
            // Grows to double the size, or to exactly what is needed if doubling falls short: 16
            // bytes holding 10, plus 40 more, grows to 50.
            buffer = Arrays.copyOf(buffer, Math.max(buffer.length * 2, count + extra));
        }
    }

    public void appendByte(byte value) {
        ensure(1);
        buffer[count++] = value;
    }

    public void appendBytes(byte[] data, int offset, int length) {
        ensure(length);
        System.arraycopy(data, offset, buffer, count, length);
        count += length;
    }

    public void appendZeros(int length) {
        ensure(length);
        // Only moves count, relying on slots not yet written in a new or grown array being zero.
        count += length;
    }

    /**
     * A string token of the current formula layout: code 23, the character count, a flags byte
     * of 1 (two bytes per character) and the characters as UTF-16LE.
     */
    public void appendString(String text) {
        appendByte((byte) 23);
        appendByte((byte) text.length());
        appendByte((byte) 1);
        // Each character goes low byte then high byte: "AB" becomes 23, 2, 1, 0x41, 0, 0x42, 0.
        for (int i = 0; i < text.length(); i++) {
            appendByte((byte) text.charAt(i));
            appendByte((byte) (text.charAt(i) >> 8));
        }
    }

    // Overwrites length bytes at position with data from offset.
    public void writeAt(int position, byte[] data, int offset, int length) {
        // Neither grows the buffer nor changes count, so the target range must already have been
        // appended.
        System.arraycopy(data, offset, buffer, position, length);
    }

    public int size() {
        return count;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buffer, count);
    }
}
