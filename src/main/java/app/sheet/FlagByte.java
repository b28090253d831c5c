/*
 * Holds one flag byte whose high nibble, when it equals 1, marks the special type.
 */
package app.sheet;

public class FlagByte {
    public byte flags;

    public void clear() {
        this.flags = 0;
    }

    public boolean isSpecialType() {
        // Only the high four bits count: 0x1A passes, 0x2A fails.
        return (this.flags & 0xff & 0xf0) == 16;
    }
}
