/*
 * Looks up resources bundled on the library's class path.
 */
package app.sheet.core.util;

import java.io.InputStream;

public final class ResourceLoader {
    private ResourceLoader() {
    }

    // A resource bundled with the library, by name; null when it is not bundled.
    public static InputStream getStream(String name) {
        // A class loaded by the bootstrap loader has a null loader, which gives null here too; the
        // caller closes a returned stream.
        return ResourceLoader.class.getClassLoader() == null ? null : ResourceLoader.class.getClassLoader().getResourceAsStream(name);
    }
}
