/*
 * Keeps loaded ads per unit id in one shared instance, where entriesOf creates each unit's list on
 * first touch so that no lookup sees null. Every public method locks the instance, so puts,
 * lookups and removes don't interleave. getList hands out a sorted copy that callers can walk
 * while the cache changes. An entry leaves only through remove, and its non-null result tells the
 * one caller that got it.
 */
package sdk.ad.loader.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loaded ads waiting to be shown, per unit; each is taken out once, for one show.
 */
public class UnitAdCache {
    public static final UnitAdCache INSTANCE = new UnitAdCache();

    /**
     * Lists are created but never dropped, so each unit id ever looked up keeps an entry, empty or
     * not.
     */
    private final Map<String, List<CacheEntry>> entries = new HashMap<>();

    /**
     * A copy of the unit's entries, the lowest level first.
     */
    public synchronized List<CacheEntry> getList(String unitId) {
        // Copied so that sorting and the caller's iteration leave the stored list alone; entries
        // of the same level keep their insertion order because Collections.sort is stable.
        List<CacheEntry> list = new ArrayList<>(entriesOf(unitId));
        Collections.sort(list, new Comparator<CacheEntry>() {
            @Override
            public int compare(CacheEntry a, CacheEntry b) {
                return Integer.compare(a.level, b.level);
            }
        });
        return list;
    }

    /**
     * Returns the first entry added with this level, or null; looking up an unknown unit still
     * leaves an empty list behind.
     */
    public synchronized CacheEntry getByLevel(String unitId, int level) {
        for (CacheEntry entry : entriesOf(unitId)) {
            if (entry.level == level) {
                return entry;
            }
        }
        return null;
    }

    public synchronized void put(String unitId, CacheEntry entry) {
        List<CacheEntry> list = entriesOf(unitId);
        // A null entry is ignored, and an entry already listed isn't added twice; CacheEntry
        // doesn't override equals, so this compares identity.
        if (entry != null && !list.contains(entry)) {
            list.add(entry);
        }
    }

    /**
     * The entry, if it was still there.
     */
    public synchronized CacheEntry remove(String unitId, CacheEntry entry) {
        // With two callers removing the same entry, only the first gets it back and the second
        // gets null.
        return entriesOf(unitId).remove(entry) ? entry : null;
    }

    private List<CacheEntry> entriesOf(String unitId) {
        List<CacheEntry> list = entries.get(unitId);
        if (list == null) {
            list = new ArrayList<>();
            entries.put(unitId, list);
        }
        return list;
    }
}
