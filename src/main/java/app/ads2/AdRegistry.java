/*
 * Process-wide holder of cache entries keyed by ad slot name, created lazily by its callers.
 */
package app.ads2;

import java.util.HashMap;

public class AdRegistry {

    public static volatile AdRegistry instance = null;

    public HashMap<String, Entry> entries = new HashMap<>();

    public static class Entry {

    }
}
