package app.ad.loader.fetch;

import com.platform.core.configure.AdLevel;

import java.util.Comparator;

/**
 * Sorts AdLevel objects by ascending getLevel(). Non-AdLevel arguments throw ClassCastException.
 */
public class LevelComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        AdLevel a1 = (AdLevel) o1;
        AdLevel a2 = (AdLevel) o2;
        if (a1.getLevel() > a2.getLevel()) {
            return 1;
        } else if (a1.getLevel() < a2.getLevel()) {
            return -1;
        } else {
            return 0;
        }
    }

    public LevelComparator(CloudUnitCallback cloudUnitCallback) {
    }
}
