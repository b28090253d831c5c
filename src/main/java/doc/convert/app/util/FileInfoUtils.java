/*
 * Formats a file's length and last-modified time for display in the default locale.
 */
package doc.convert.app.util;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Size and date of a file as the list shows them. */
public class FileInfoUtils {

    public static String getFormattedSize(File file) {
        // A missing file has length 0 and lastModified 0, so it shows as 0 B with the epoch date.
        long bytes = file.length();
        // Binary units with one decimal place: 1023 gives "1023 B", 1536 gives 1536/1024 = "1.5
        // KB", and 1048576 gives "1.0 MB". The decimal mark follows the locale.
        if (bytes < 1024) {
            return bytes + " B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.getDefault(), "%.1f KB", bytes / 1024f);
        }
        return String.format(Locale.getDefault(), "%.1f MB", bytes / (1024f * 1024f));
    }

    public static String getFormattedDate(File file) {
        // A new SimpleDateFormat is made on each call, so no formatter instance is shared between
        // callers.
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }
}
