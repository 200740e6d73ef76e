package app.ad.callback;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

/**
 * Every callback defaults to empty, so subclasses override only the events they handle. A method
 * name is a slot, not the event it carries: BaseAdapter's notify methods send each event in the
 * slot noted on it, every loader on the way passes it on in the same slot, and AdController hands
 * it to the caller under its true name.
 */
public abstract class AdEventAdapter{
    /** A click. */
    public void onAdLoaded(AdInfoImpl adInfo){};
    /** The load succeeded with these ads. */
    public void onAdListLoaded(List<AdInfoImpl> adInfo){}

    /** The load failed. */
    public void onAdLoadFailed(AdError adError){};

    /** A placement or level load timed out. */
    public void onAdShowFailed(AdError adError){};

    /** The ad was dismissed. */
    public void onAdShown(AdInfoImpl adInfo){};

    /** The reward. */
    public void onAdClicked(AdInfoImpl adInfo){};

    /** The show failed. */
    public void onAdRenderFailed(AdInfoImpl adInfo, AdError error){};

    /** The show succeeded. */
    public void onAdClosed(AdInfoImpl adInfo){};

    /** A valid exposure. */
    public void onAdExposed(AdInfoImpl adInfo) {};

    /** A skip. */
    public void onAdRewarded(AdInfoImpl adInfo) {};

    /** The dislike dialog was dismissed. */
    public void onAdCompleted(AdInfoImpl adInfo) {};

    /** A dislike item was selected. */
    public void onAdCallbackFailed(AdInfoImpl adInfo, int eCode, String eMsg) {};

    /** The dislike dialog was shown. */
    public void onAdSkipped(AdInfoImpl adInfo) {};
}
