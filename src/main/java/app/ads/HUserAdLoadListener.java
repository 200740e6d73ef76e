package app.ads;

import com.drabelix.activity.HUserDialog;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

public class HUserAdLoadListener extends OnAdLoadListener {
    public final HUserDialog dialog;
    public final AdMore more;


    public HUserAdLoadListener(HUserDialog dialog, AdMore more) {
        this.dialog=dialog;
        this.more=more;
    }

    @Override
    public void onAdLoadFail(final AdError adError) {
        super.onAdLoadFail(adError);
    }

    /**
     * Shows the ad with a bare AdRender that has no native layout or container set. A load failure
     * does nothing beyond the base call.
     */
    @Override
    public void onAdLoadSuccess(AdInfo ai) {
        super.onAdLoadSuccess(ai);
        AdRender adRender = new AdRender();
        more.showAd(dialog, adRender);
    }
}
