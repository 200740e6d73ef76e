package com.platform.ta.api.event;

import com.platform.ta.api.AdInfo;

import java.util.List;

/**
 * Takes every ad of a load that asked for several.
 */
public class OnMultiAdLoadListener extends OnAdLoadListener {
    public void onMultiAdLoadSuccess(List<AdInfo> adInfos) {
    }
}
