/*
 * Groups the placements of one waterfall level with that level's limits. AdUnit.hasAd asks each
 * level in turn, and a level answers true once its list holds any placement.
 */
package com.platform.core.configure;

import java.util.ArrayList;
import java.util.List;

/**
 * One level of a unit's waterfall; level 0 is the bidding level.
 */
public class AdLevel {
    private int level;
    /**
     * Starts empty so hasAd works before any setter runs; setPlacementList must not get null,
     * since hasAd calls isEmpty on the list.
     */
    private List<AdPlacement> placementList = new ArrayList<>();
    private AdStrategy strategy;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public List<AdPlacement> getPlacementList() {
        return placementList;
    }

    public void setPlacementList(List<AdPlacement> placementList) {
        this.placementList = placementList;
    }

    public AdStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(AdStrategy strategy) {
        this.strategy = strategy;
    }

    public boolean hasAd() {
        return !placementList.isEmpty();
    }
}
