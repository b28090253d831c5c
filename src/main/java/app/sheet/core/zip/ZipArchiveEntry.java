/*
 * Name and uncompressed bytes of one archive entry, held as given.
 */
package app.sheet.core.zip;

public class ZipArchiveEntry {
    public final String name;
    public final byte[] data;

    public ZipArchiveEntry(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    public long getSize() {
        return data.length;
    }
}
