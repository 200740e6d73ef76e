/*
 * Same red packet screen as RedPacOpen, but loadAd wires the rain-specific load and show listeners
 * to the same dialog_normal native ad from newAd.
 */
package com.drabelix.activity;

import com.platform.ta.api.AdMore;

import app.ads.RainRedPacAdLoadListener;
import app.ads.RainRedPacAdShowListener;

/**
 * The red packet caught in the red-packet rain.
 */
public class RainRedPacOpen extends RedPacOpen {
    @Override
    public void loadAd() {
        AdMore adMore = newAd();
        adMore.setLoadListener(new RainRedPacAdLoadListener(this, adMore));
        adMore.setShowListener(new RainRedPacAdShowListener(this));
        adMore.loadAd(this);
    }
}
