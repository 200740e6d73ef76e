/*
 * Base listener for ad events, with every callback an empty method, so a subclass overrides only
 * the events it handles and inherits silent no-ops for the rest.
 */
package app.ad.callback;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

public abstract class AdEventAdapter{
    public void onAdClicked(AdInfoImpl adInfo){};
    /**
     * The only callback that receives a whole list of ads in one call; the others each receive one
     * ad or one error.
     */
    public void onAdListLoaded(List<AdInfoImpl> adInfo){}

    public void onAdLoadFailed(AdError adError){};

    /** A placement or level load timed out. */
    public void onAdLoadTimedOut(AdError adError){};

    public void onAdDismissed(AdInfoImpl adInfo){};

    public void onAdRewarded(AdInfoImpl adInfo){};

    public void onAdShowFailed(AdInfoImpl adInfo, AdError error){};

    public void onAdShown(AdInfoImpl adInfo){};

    /** A valid exposure. */
    public void onAdExposed(AdInfoImpl adInfo) {};

    public void onAdSkipped(AdInfoImpl adInfo) {};

    public void onDislikeDismissed(AdInfoImpl adInfo) {};

    public void onDislikeSelected(AdInfoImpl adInfo, int code, String msg) {};

    public void onDislikeShown(AdInfoImpl adInfo) {};
}
