/*
 * Show listener that adds nothing to the base class; the dialog passed to the constructor is not
 * stored.
 */
package app.ad.scene;

import com.drabelix.scenes.OnlyInfoDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;

public class EmptyShowListener extends OnAdShowListener {

    public EmptyShowListener(OnlyInfoDialog dialog) {
    }

    @Override
    public void onAdClick(AdInfo adInfo) {
        super.onAdClick(adInfo);
    }

    @Override
    public void onAdDismiss(AdInfo adInfo) {
        super.onAdDismiss(adInfo);
    }

    @Override
    public void onAdShowFail(AdInfo adInfo, AdError adError) {
        // Show failures are not passed on from here, so nothing else hears about them.
        super.onAdShowFail(adInfo, adError);
    }

    @Override
    public void onAdShowSucceed(AdInfo adInfo) {
        super.onAdShowSucceed(adInfo);
    }

}
