package com.platform.core.base;

import java.util.Map;

/**
 * What the app asks of an ad: its scene, the ad types it can show (bit flags), its size and extras.
 */
public class LocalAdParams {
    private String adScene;
    private int supportAdType;
    private int adWidth;
    private int adHeight;
    private int adCount = 1;
    private Map<String, String> extras;

    public String getAdScene() {
        return adScene;
    }

    public void setAdScene(String adScene) {
        this.adScene = adScene;
    }

    public int getSupportAdType() {
        return supportAdType;
    }

    public void setSupportAdType(int supportAdType) {
        this.supportAdType = supportAdType;
    }

    public int getAdWidth() {
        return adWidth;
    }

    public void setAdWidth(int adWidth) {
        this.adWidth = adWidth;
    }

    public int getAdHeight() {
        return adHeight;
    }

    public void setAdHeight(int adHeight) {
        this.adHeight = adHeight;
    }

    public int getAdCount() {
        return adCount;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    /** The app asks for no muting: ads play at full volume. */
    public boolean isMute() {
        return false;
    }

    public float getVolume() {
        return 1f;
    }
}
