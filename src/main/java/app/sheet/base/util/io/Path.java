/*
 * Splits a path string into directory, file name and extension, treating both '/' and '\\' as
 * separators.
 */
package app.sheet.base.util.io;

public final class Path {
    private Path() {
    }

    private static int nameStart(String path) {
        // One past the last separator of either kind, or 0 when there is none.
        return Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\')) + 1;
    }

    public static String getFileName(String path) {
        return path.substring(nameStart(path));
    }

    // The directory part without the trailing separator; "" when the path has none.
    public static String getDirectoryName(String path) {
        int start = nameStart(path);
        // For "a/b\\c.xlsx" start is 4 and this gives "a/b"; "/x" gives "".
        return start == 0 ? "" : path.substring(0, start - 1);
    }

    // The extension with its dot, lower-cased, e.g. ".xlsx"; "" when there is none.
    public static String getExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        // Only the last dot counts, so "data.tar.gz" gives ".gz"; a dot in a directory name is
        // ignored.
        return dot < 0 ? "" : name.substring(dot).toLowerCase();
    }
}
