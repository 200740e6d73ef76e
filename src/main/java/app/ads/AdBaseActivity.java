/*
 * Base activity that rejects clicks coming within 1.5 seconds of the last accepted one and shows
 * an interstitial ad through the shared InsertAdManager.instance, so subclasses get both helpers.
 */
package app.ads;


import androidx.fragment.app.FragmentActivity;

import com.drabelix.reward.InsertAdManager;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdShowListener;


public class AdBaseActivity extends FragmentActivity {
    //处理快速点击
    public long lastClickTime = 0;

    /**
     * Synchronized so two threads can't both pass the check. Example: last accepted at 10000, a
     * call at 11000 (gap 1000) returns true; a call at 11600 (gap 1600) returns false and records
     * 11600.
     */
    public synchronized boolean isRapidClick() {
        long timestamp = System.currentTimeMillis();
        if ((timestamp - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = timestamp;
        return false;
    }


    public boolean showInsertAd(){
        InsertAdManager.instance.show(this,new OnAdShowListener(){
            @Override
            public void onAdShowSucceed(AdInfo info) {
                super.onAdShowSucceed(info);
            }

            @Override
            public void onAdSkip(AdInfo info) {
                super.onAdSkip(info);
            }

            @Override
            public void onAdShowFail(AdInfo info, AdError adError) {
                super.onAdShowFail(info, adError);
            }

            @Override
            public void onAdDismiss(AdInfo info) {
                super.onAdDismiss(info);
            }

            @Override
            public void onAdClick(AdInfo info) {
                super.onAdClick(info);
            }
        });
        // Returns true as soon as show has been called, whatever the callbacks report later.
        return true;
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
