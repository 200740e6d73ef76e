package app.core;

import com.drabelix.MainActivity;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

/**
 * The high-value user's ad: once it is cached, its offer dialog opens; without it the offer is
 * skipped.
 */
public class AdLoadCallback extends OnAdLoadListener {
    private final MainActivity activity;
    private final Runnable onSkip;
    private final Runnable onShowDialog;

    public AdLoadCallback(MainActivity activity, Runnable onSkip, Runnable onShowDialog) {
        this.activity = activity;
        this.onSkip = onSkip;
        this.onShowDialog = onShowDialog;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        if (!activity.isFinishing()) {
            onShowDialog.run();
        }
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        onSkip.run();
    }
}
