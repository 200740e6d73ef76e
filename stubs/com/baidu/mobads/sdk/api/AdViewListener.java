package com.baidu.mobads.sdk.api;

import org.json.JSONObject;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): what a banner reports.
 */
public interface AdViewListener {
    void onAdClick(JSONObject info);

    void onAdClose(JSONObject info);

    void onAdFailed(String reason);

    void onAdReady(AdView view);

    void onAdShow(JSONObject info);

    void onAdSwitch();
}
