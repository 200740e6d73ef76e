package app.core;

import com.drabelix.MainActivity;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.event.OnAdLoadListener;

/**
 * Shows a full-screen ad of the home screen as soon as it has loaded.
 */
public class AdLoadListener extends OnAdLoadListener {
    private final MainActivity activity;
    private final AdMore adMore;

    public AdLoadListener(MainActivity activity, AdMore adMore) {
        this.activity = activity;
        this.adMore = adMore;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        if (!activity.isFinishing()) {
            adMore.showAd(activity, new AdRender());
        }
    }
}
