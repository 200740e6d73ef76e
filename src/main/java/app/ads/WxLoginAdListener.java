/*
 * Reacts to a native ad load for WxLoginDialog. On success it sets the dialog's agreement flag and
 * builds a native render that maps the ad's title, text, button, icon, image, video and logo slots
 * to views in the ad_answer_dialog layout. It then shows the ad inside the dialog's ad_container.
 * On failure it only sets the dialog's loginPending flag.
 */
package app.ads;

import android.widget.FrameLayout;

import com.drabelix.activity.WxLoginDialog;
import com.cy.androidacts.a.R;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.common.util.helper.AdHelper;

public class WxLoginAdListener extends OnAdLoadListener {

    public final WxLoginDialog dialog;
    public final AdMore adMore;

    public WxLoginAdListener(WxLoginDialog dialog, AdMore adMore) {
        this.dialog = dialog;
        this.adMore = adMore;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        // The flag ends up true either way; the check only skips a redundant write.
        if (!this.dialog.agreeChecked) {
            this.dialog.agreeChecked = true;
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
        // The id array lists the same seven view ids set on the native render above.
        AdRender adRender = AdHelper.createAdRender(nativeAdRender,
                new int[]{R.id.ad_title, R.id.ad_subtitle, R.id.ad_button, R.id.ad_icon, R.id.ad_image,
                        R.id.ad_video_wrapper, R.id.logo_layout});
        // Container and render are both attached before showAd. The cast throws ClassCastException
        // if ad_container is not a FrameLayout.
        adRender.setAdContainer((FrameLayout) this.dialog.findViewById(R.id.ad_container));
        adRender.setNativeAdRender(nativeAdRender);
        this.adMore.showAd(this.dialog, adRender);
    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        // As with agreeChecked, the flag ends up true whether or not it was already set.
        if (!this.dialog.loginPending) {
            this.dialog.loginPending = true;
        }
    }
}
