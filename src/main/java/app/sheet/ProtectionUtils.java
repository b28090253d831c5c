/*
 * Holds two static checks: a flag test for encryption and a guard against an empty file path.
 */
package app.sheet;

public final class ProtectionUtils {
    private ProtectionUtils() {
    }

    // Bit 0 of the protection flags marks an encrypted document.
    public static boolean isEncrypted(int protection) {
        // Only the lowest bit counts: 3 gives true and 2 gives false.
        return (protection & 1) != 0;
    }

    public static void validatePath(String path) {
        // Null and the empty string both throw; a path made only of spaces passes.
        if (path == null || path.length() == 0) {
            throw new IllegalArgumentException("The file path is empty.");
        }
    }
}
