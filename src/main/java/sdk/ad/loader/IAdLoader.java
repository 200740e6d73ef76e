package sdk.ad.loader;

import android.content.Context;

import com.platform.ta.api.AdInfoImpl;

import java.util.List;

import ad.display.AdInfoWrapper;
import sdk.ad.display.render.view.AdDisplayer;
import sdk.ad.show.display.callback.AdLockCallback;

/**
 * A loader of ads: a unit, a level or a placement.
 */
public interface IAdLoader {
    void bindDisplayer(Context context, AdDisplayer displayer);

    AdInfoWrapper getAdLoadInfo();

    List<AdInfoImpl> getAdInfoList();

    boolean isValid();

    /**
     * Takes the loaded ad for one show; only a unit's loader holds ads to take.
     */
    default void onAdLocked(Context context, AdLockCallback lockCallback) {
    }
}
