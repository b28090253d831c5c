/*
 * Holds a picture's two byte blocks, an entry list and raw image chunks, and writes them as tagged
 * records. writeTo emits the two blocks and writeImageChunks emits one record per chunk, each as a
 * 16-bit tag, a 16-bit length and then the bytes.
 */
package app.sheet;

import java.util.ArrayList;

public class PictureRecord {
    public byte[] dataBlock;

    public byte[] extraBlock;

    public ArrayList entries;

    public ArrayList imageChunks;

    public ArrayList getEntries() {
        return entries;
    }

    public void ignoreIndex(int m)
    {
    }

    public void writeTo(RecordWriter out) throws Exception {
        out.writeUInt16(0x1AF);

        // A missing block is still written, as a length of 2 followed by a zero 16-bit value.
        if (dataBlock == null) {
            out.writeUInt16(0x2);
            out.writeUInt16(0);
        } else {
            out.writeInt16((short) dataBlock.length);
            out.write(dataBlock);
        }

        out.writeUInt16(0x1BC);

        if (extraBlock == null) {
            out.writeUInt16(0x2);
            out.writeUInt16(0);
        } else {
            out.writeInt16((short) extraBlock.length);
            out.write(extraBlock);
        }
    }

    public void setEntries(ArrayList value) {
        entries = value;
    }

    public void setDataBlock(byte[] value) {
        dataBlock = value;
    }

    /**
     * Creates the chunk list on the first call, so callers can add to it directly.
     */
    public ArrayList getImageChunks() {
        if (imageChunks == null)
            imageChunks = new ArrayList();

        return imageChunks;
    }

    public void writeImageChunks(RecordWriter out) throws Exception {
        // Writes nothing when there are no chunks.
        if (imageChunks != null && imageChunks.size() > 0) {
            for (int i = 0; i < imageChunks.size(); i++) {
                out.writeUInt16(0x864);

                byte[] rgbImageData = (byte[]) imageChunks.get(i);

                out.writeInt16((short) rgbImageData.length);
                out.write(rgbImageData);
            }
        }
    }

    public void setExtraBlock(byte[] data) {
        extraBlock = data;
    }
}
