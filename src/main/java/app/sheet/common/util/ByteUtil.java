/*
 * Converts numbers to and from bytes at array offsets; most helpers are little-endian, while
 * putInt and putShort with flags can also write big-endian and subtract a base.
 */
package app.sheet.common.util;

/**
 * Little-endian reads and writes of record fields, as the BIFF records store them.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] int16ToBytes(int value) {
        // 0x1234 gives {0x34, 0x12}; bits above 16 are dropped.
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static byte[] doubleToBytes(double value) {
        long bits = Double.doubleToLongBits(value);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            // Byte 0 gets the lowest bits of the IEEE 754 pattern.
            bytes[i] = (byte) (bits >> (8 * i));
        }
        return bytes;
    }

    public static short readInt16(byte[] data, int offset) {
        // Signed: bytes FF FF give -1.
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static short readShort(byte[] data, int offset) {
        return readInt16(data, offset);
    }

    public static int readShortAsInt(byte[] data, int offset) {
        // The same bytes read unsigned, so FF FF gives 65535.
        return readInt16(data, offset) & 0xffff;
    }

    public static byte[] toBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24) };
    }

    public static void putShort(byte[] data, int offset, short value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    // Writes value, less base when relative, in 4 bytes; low byte first when littleEndian.
    public static void putInt(byte[] data, int offset, int value, int base, boolean littleEndian, boolean relative) {
        putBytes(data, offset, relative ? value - base : value, 4, littleEndian);
    }

    // The same in 2 bytes.
    public static void putShort(byte[] data, int offset, int value, int base, boolean littleEndian, boolean relative) {
        putBytes(data, offset, relative ? value - base : value, 2, littleEndian);
    }

    private static void putBytes(byte[] data, int offset, int value, int count, boolean littleEndian) {
        for (int i = 0; i < count; i++) {
            // The i-th lowest byte goes to index i, or to count-1-i when big-endian: 0x0102 in 2
            // bytes big-endian puts 0x01 at offset and 0x02 after it.
            data[offset + (littleEndian ? i : count - 1 - i)] = (byte) (value >> (8 * i));
        }
    }

    // The characters of text as UTF-16LE, two bytes each, from offset.
    public static void putString(byte[] data, int offset, String text) {
        // The array needs 2 * length bytes from offset; no length or terminator is written.
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            data[offset + 2 * i] = (byte) c;
            data[offset + 2 * i + 1] = (byte) (c >> 8);
        }
    }

    public static double readDouble(byte[] data, int offset) {
        long bits = 0;
        // Walks from byte 7 down so byte 7 ends up most significant, the reverse of doubleToBytes.
        for (int i = 7; i >= 0; i--) {
            bits = bits << 8 | (data[offset + i] & 0xff);
        }
        return Double.longBitsToDouble(bits);
    }

    public static int readInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16 | (data[offset + 3] & 0xff) << 24;
    }

    public static short toShort(byte[] data, int offset) {
        return readInt16(data, offset);
    }
}
