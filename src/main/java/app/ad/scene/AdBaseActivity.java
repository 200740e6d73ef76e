/*
 * Base ad page: on creation it reports its key and logs the event, and loadAd builds an AdMore
 * request sized to full screen width and zero height. The native load listener renders the ad into
 * the page, while back presses are ignored until backAllowed turns true, which happens on load or
 * show failure, or 1500 ms after a successful show.
 */
package app.ad.scene;

import android.app.Activity;
import android.os.Bundle;

import com.platform.core.base.LocalAdParams;
import com.platform.ta.api.AdMore;

import app.core.util.ActivityKeyReporter;
import app.core.util.AdConfig;
import app.core.util.EventLogger;
import app.config.AdConfigKeys;

public class AdBaseActivity extends Activity {
    public boolean backAllowed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityKeyReporter.report(this, "scenes_key");
        EventLogger.log("", "create", getClass().getSimpleName());
    }

    /**
     * Zero is passed as the requested ad height; subclasses can override either size getter.
     */
    public int getAdHeight() {
        return 0;
    }

    public int getAdWidth() {
        return AdConfig.instance.screenWidth;
    }

    public void loadAd() {
        AdMore adMore = new AdMore();
        LocalAdParams localAdParams = new LocalAdParams();
        adMore.unitId = AdConfigKeys.validateKey("");
        localAdParams.setAdScene("");
        // With no flags the OR loop leaves type at 0; each flag added here would be OR-ed into the
        // supported ad types.
        int[] flags = {};
        int type = 0;
        for (int i = 0; i < flags.length; i++) {
            type |= flags[i];
        }
        localAdParams.setSupportAdType(type);
        localAdParams.setAdWidth(getAdWidth());
        localAdParams.setAdHeight(getAdHeight());
        localAdParams.setExtras(null);
        adMore.adParams = localAdParams;
        // Both listeners are set before loadAd starts the request.
        adMore.setLoadListener(new NativeLoadListener(this, adMore));
        adMore.setShowListener(new EnableBackShowListener(this));
        adMore.loadAd(this);
    }

    public void onAdClicked() {
        EventLogger.log("", "click", getClass().getSimpleName());
    }

    @Override
    public void onBackPressed() {
        if (backAllowed) {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
