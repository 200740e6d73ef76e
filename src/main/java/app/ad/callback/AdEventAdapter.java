package app.ad.callback;

import com.platform.ta.api.AdInfoImpl;
import com.platform.ta.api.event.AdError;

import java.util.List;

/**
 * Every callback defaults to empty, so subclasses override only the events they handle.
 */
public abstract class AdEventAdapter{
    public void onAdLoaded(AdInfoImpl adInfo){};
    public void onAdListLoaded(List<AdInfoImpl> adInfo){}

    public void onAdLoadFailed(AdError adError){};

    public void onAdShowFailed(AdError adError){};

    public void onAdShown(AdInfoImpl adInfo){};

    public void onAdClicked(AdInfoImpl adInfo){};

    public void onAdRenderFailed(AdInfoImpl adInfo, AdError error){};

    public void onAdClosed(AdInfoImpl adInfo){};

    public void onAdExposed(AdInfoImpl adInfo) {};

    public void onAdRewarded(AdInfoImpl adInfo) {};

    public void onAdCompleted(AdInfoImpl adInfo) {};

    public void onAdCallbackFailed(AdInfoImpl adInfo, int eCode, String eMsg) {};

    public void onAdSkipped(AdInfoImpl adInfo) {};
}
