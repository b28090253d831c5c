/*
 * Reads two bytes, low byte first, as a signed 16-bit value: bytes 0xff,0x7f give 32767, and
 * 0x00,0x80 give -32768.
 */
package d.d.a.bc.a;

public final class LittleEndian {
    private LittleEndian() {
    }

    // A little-endian 16-bit value.
    public static int readShort(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }
}
