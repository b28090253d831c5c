/*
 * Tracks three protection switches, all on by default, and a password hash in which 0 means no
 * password. getFlags packs the switches into bits 1, 2 and 4, and protectsNothing tests that word
 * for 0. Worksheet.isProtected and unprotect build on these.
 */
package d.d.a;

/**
 * The protection of a sheet: which settings are protected (contents, objects, scenarios)
 * and the 16-bit hash of its password (0 for none).
 */
public class Protection {
    public boolean contents = true;
    public boolean objects = true;
    public boolean scenarios = true;
    public int passwordHash;

    public void setContents(boolean value) {
        contents = value;
    }

    public void setObjects(boolean value) {
        objects = value;
    }

    public void setScenarios(boolean value) {
        scenarios = value;
    }

    // Bits 0, 1, 2 for contents, objects, scenarios.
    public int getFlags() {
        return (contents ? 1 : 0) | (objects ? 2 : 0) | (scenarios ? 4 : 0);
    }

    // Nothing is protected.
    public boolean protectsNothing() {
        return getFlags() == 0;
    }

    // True when the password matches; any password matches when none is set.
    public boolean matchesPassword(String password) {
        return passwordHash == 0 || password != null && hash(password) == passwordHash;
    }

    // The legacy spreadsheet password hash.
    public static int hash(String password) {
        int hash = 0;
        // Characters are folded from the last to the first. Each step rotates the 15-bit value
        // left by one, moving bit 14 to bit 0, and then XORs the character.
        for (int i = password.length() - 1; i >= 0; i--) {
            hash = ((hash >> 14) & 1 | (hash << 1) & 0x7fff) ^ password.charAt(i);
        }
        // Example: "a" (0x61) leaves 0x61 after the loop. The final rotation gives 0xC2, XOR with
        // the length 1 gives 0xC3, and XOR with 0xce4b gives 0xCE88.
        return ((hash >> 14) & 1 | (hash << 1) & 0x7fff) ^ password.length() ^ 0xce4b;
    }
}
