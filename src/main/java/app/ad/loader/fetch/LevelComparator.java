/*
 * Orders AdLevel objects ascending by level number; for example, levels 3, 1, 2 sort to 1, 2, 3.
 * Objects that are not AdLevel throw ClassCastException. The constructor argument is not kept.
 */
package app.ad.loader.fetch;

import com.platform.core.configure.AdLevel;

import java.util.Comparator;

public class LevelComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AdLevel level1 = (AdLevel) o1;
        AdLevel level2 = (AdLevel) o2;
        if (level1.getLevel() > level2.getLevel()) {
            return 1;
        } else if (level1.getLevel() < level2.getLevel()) {
            return -1;
        } else {
            return 0;
        }
    }

    public LevelComparator(CloudUnitCallback cloudUnitCallback) {
    }
}
