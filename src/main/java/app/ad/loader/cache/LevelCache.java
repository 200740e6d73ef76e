/*
 * Keeps late-loaded placement ads in a static map keyed "unitId_placementId". save replaces an
 * earlier hit under the same key, and take removes the hit it returns, so each hit is handed out
 * once.
 */
package app.ad.loader.cache;

import java.util.HashMap;
import java.util.Map;

public class LevelCache {
    /**
     * Late placement ads by unit and placement, each taken once.
     */
    public static class Store {
        private static final Map<String, CacheHit> hits = new HashMap<>();

        public static synchronized void save(String unitId, String placementId, CacheHit hit) {
            hits.put(unitId + "_" + placementId, hit);
        }

        public static synchronized CacheHit take(String unitId, String placementId) {
            return hits.remove(unitId + "_" + placementId);
        }
    }
}
