/*
 * Load callback for the HUserDialog ad. A successful load is shown in the dialog straight away. A
 * failed load does nothing beyond the base handler.
 */
package app.ads;

import com.drabelix.activity.HUserDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class HUserAdLoadListener extends OnAdLoadListener {
    public final HUserDialog dialog;
    public final AdMore adMore;


    public HUserAdLoadListener(HUserDialog dialog, AdMore adMore) {
        this.dialog=dialog;
        this.adMore=adMore;
    }

    @Override
    public void onAdLoadFail(final AdError adError) {
        super.onAdLoadFail(adError);
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        // Unlike the native-ad listeners, this passes a bare AdRender with no layout, view ids or
        // container.
        AdRender adRender = new AdRender();
        adMore.showAd(dialog, adRender);
    }
}
