package com.bytedance.msdk.api.v2.ad.nativeAd;

import com.bytedance.msdk.api.AdError;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): what a native video reports.
 */
public interface GMVideoListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoCompleted();

    void onVideoResume();

    void onVideoError(AdError error);
}
