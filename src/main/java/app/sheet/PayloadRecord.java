/*
 * Builds record type 351 from a source's bytes behind one leading byte, set to 2 when the source
 * is flagged and left 0 otherwise.
 */
package app.sheet;

public class PayloadRecord extends IntRecord {
    public PayloadRecord(PayloadSource source) {
        this.recordType = 351;
        byte[] bytes = source.bytes;
        this.data = new byte[bytes.length + 1];
        if (source.isFlagged()) {
            this.data[0] = 2;
        }
        System.arraycopy(bytes, 0, this.data, 1, bytes.length);
    }
}
