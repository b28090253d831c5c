/*
 * Directory checks and creation through java.io.File.
 */
package app.sheet.base.util.io;

public final class Directory {
    private Directory() {
    }

    public static boolean exists(String path) {
        // An empty path counts as the current directory and gives true without touching the file
        // system.
        return path.length() == 0 || new java.io.File(path).isDirectory();
    }

    public static void createDirectory(String path) {
        // Creates missing parent directories too; the boolean from mkdirs is not checked, so an
        // existing directory raises nothing.
        new java.io.File(path).mkdirs();
    }
}
