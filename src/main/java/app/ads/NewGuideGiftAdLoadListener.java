/*
 * Load callback for the new guide gift screen's native ad. On success it sets gift.adShown, maps
 * the ad's title, text, button, icon, image, video and logo onto the ad_answer_dialog layout, and
 * shows it in the screen's ad_container. On failure it sets gift.finished instead.
 */
package app.ads;

import android.widget.FrameLayout;

import com.drabelix.activity.NewGuideGift;
import com.cy.androidacts.a.R;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.common.util.helper.AdHelper;

/**
 * Shows the native ad in the new guide gift screen once it has loaded.
 */
public class NewGuideGiftAdLoadListener extends OnAdLoadListener {
    public final NewGuideGift gift;
    public final AdMore adMore;

    public NewGuideGiftAdLoadListener(NewGuideGift gift,AdMore adMore) {
        this.gift = gift;
        this.adMore=adMore;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        // After this, adShown is true whether or not it already was.
        if (!gift.adShown) {
            gift.adShown = true;
        }
        NativeAdRender nativeAdRender = new NativeAdRender();
        nativeAdRender.setLayoutId(R.layout.ad_answer_dialog);
        nativeAdRender.setTitleId(R.id.ad_title);
        nativeAdRender.setDescriptionTextId(R.id.ad_subtitle);
        nativeAdRender.setCallToActionId(R.id.ad_button);
        nativeAdRender.setIconImageId(R.id.ad_icon);
        nativeAdRender.setMainImageId(R.id.ad_image);
        nativeAdRender.setMediaViewId(R.id.ad_video_wrapper);
        nativeAdRender.setLogoLayoutId(R.id.logo_layout);
        // The id array repeats the seven ids set above, so change both together when the layout's
        // ad views change.
        AdRender adRender = AdHelper.createAdRender(nativeAdRender,
                new int[]{R.id.ad_title, R.id.ad_subtitle, R.id.ad_button, R.id.ad_icon, R.id.ad_image,
                R.id.ad_video_wrapper, R.id.logo_layout});
        // The cast throws ClassCastException if ad_container is not a FrameLayout.
        adRender.setAdContainer((FrameLayout) gift.findViewById(R.id.ad_container));
        adRender.setNativeAdRender(nativeAdRender);
        adMore.showAd(gift,adRender);
    }
    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        // Only the failure path sets finished; a successful load never touches it.
        if (!gift.finished) {
            gift.finished = true;
        }
    }
}
