package app.sheet.common.util;

/**
 * Little-endian reads and writes of record fields, as the BIFF records store them.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] int16ToBytes(int value) {
        return new byte[] { (byte) value, (byte) (value >> 8) };
    }

    public static byte[] doubleToBytes(double value) {
        long bits = Double.doubleToLongBits(value);
        byte[] bytes = new byte[8];
        for (int i = 0; i < 8; i++) {
            bytes[i] = (byte) (bits >> (8 * i));
        }
        return bytes;
    }

    public static short readInt16(byte[] data, int offset) {
        return (short) ((data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8);
    }

    public static short readShort(byte[] data, int offset) {
        return readInt16(data, offset);
    }

    public static double readDouble(byte[] data, int offset) {
        long bits = 0;
        for (int i = 7; i >= 0; i--) {
            bits = bits << 8 | (data[offset + i] & 0xff);
        }
        return Double.longBitsToDouble(bits);
    }
}
