/*
 * Reacts to the reward ad that ScratchFragment plays once a card is scratched clear. A failed show
 * only restores the card's mask, and sends no report, so the same card can be scratched again.
 * When the ad closes, the mask is restored and the scratch is reported with the ad's request id,
 * eCPM values and placement. Once the server answers that report, the fragment loads the next
 * card.
 */
package app.answer.fragment;

import app.core.request.ApiClient;

import com.drabelix.provider.scratch.ScratchReportResponse;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

public class ScratchAdListener extends OnAdShowListener {
    public final ScratchFragment fragment;

    public ScratchAdListener(ScratchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        super.onAdShowFail(adInfo, adError);
        fragment.resetScratchView();
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
        fragment.resetScratchView();
        // scratchCount still holds the amount set by the last scratch reply, or 10 before any
        // reply, so the report carries the value of the card just revealed.
        fragment.getApiClient().reportScratch(new ApiClient.ScratchListener() {
            @Override
            public void scratchReport(ScratchReportResponse scratchReportResponse) {
                fragment.requestScratch();
            }
        }, adInfo.getRequestId(), adInfo.getPreEcpm(), adInfo.getDefaultEcpm(), adInfo.getPlacementId(), fragment.scratchCount);
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdSkip(AdInfo adInfo) {
        super.onAdSkip(adInfo);
    }
}
