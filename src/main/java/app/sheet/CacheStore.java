/*
 * Map of named values kept for the document, keyed by string.
 */
package app.sheet;

import java.util.HashMap;

/**
 * Data kept for the document between loads of its package parts (signature data).
 */
public class CacheStore {
    public final HashMap<String, Object> entries = new HashMap<String, Object>();
}
