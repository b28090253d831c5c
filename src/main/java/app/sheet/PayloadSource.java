/*
 * Pairs a byte array, held as given, with a flag that isFlagged reads.
 */
package app.sheet;

public class PayloadSource {
    public byte[] bytes;
    public boolean flagged;

    public PayloadSource(byte[] bytes, boolean flagged) {
        this.bytes = bytes;
        this.flagged = flagged;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
