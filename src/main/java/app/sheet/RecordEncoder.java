/*
 * Gives back the writer's bytes for one record only when they must replace the stored data.
 */
package app.sheet;

import java.util.Arrays;

/**
 * Takes a record back from the writer after it was written in the writer's layout.
 */
public final class RecordEncoder {
    private RecordEncoder() {
    }

    /**
     * The bytes the writer produced for the record just visited, or null when the stored data can
     * stay: for a part of a record, for raw parts, and when the bytes did not change.
     */
    public static byte[] encode(RecordWriter writer, RecordContext context, boolean partial) {
        byte[] written = writer.toByteArray();
        // The reset comes after the bytes are copied and runs on every path, so the next record
        // starts from an empty buffer even when null is returned.
        writer.buffer.reset();
        if (partial || context.writingRawParts) {
            return null;
        }
        // The bytes are compared by content; an owner that is no BinaryRecord always gets the new
        // bytes.
        if (context.owner instanceof BinaryRecord && Arrays.equals(((BinaryRecord) context.owner).data, written)) {
            return null;
        }
        return written;
    }
}
