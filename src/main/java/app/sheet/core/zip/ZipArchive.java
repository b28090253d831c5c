/*
 * Reads a whole zip archive into memory: open unpacks every entry into a byte array keyed by name,
 * and getEntry and getInputStream then serve those bytes without touching the source again.
 */
package app.sheet.core.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A zip archive read into memory.
 */
public class ZipArchive {
    /**
     * Keyed by entry name; for a repeated name the last entry read wins.
     */
    public final HashMap<String, ZipArchiveEntry> entries = new HashMap<String, ZipArchiveEntry>();

    public static ZipArchive open(InputStream input) throws IOException {
        if (input == null) {
            // Turns a null stream, as ResourceLoader gives for a missing resource, into an
            // IOException.
            throw new IOException("The archive is not available.");
        }
        ZipArchive archive = new ZipArchive();
        ZipInputStream zip = new ZipInputStream(input);
        try {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                // Reads until the entry's data is exhausted, then getNextEntry moves to the next
                // one.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    data.write(buffer, 0, n);
                }
                archive.entries.put(entry.getName(), new ZipArchiveEntry(entry.getName(), data.toByteArray()));
            }
        } finally {
            // Also closes the input stream passed in, even when reading fails.
            zip.close();
        }
        return archive;
    }

    public ZipArchiveEntry getEntry(String name) {
        return entries.get(name);
    }

    public InputStream getInputStream(ZipArchiveEntry entry) {
        // A fresh stream over the same bytes on each call.
        return new ByteArrayInputStream(entry.data);
    }
}
