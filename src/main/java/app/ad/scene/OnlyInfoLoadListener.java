/*
 * Renders a loaded native ad into an OnlyInfoDialog, using the same layout and view id mapping as
 * NativeLoadListener. Load failures go only to the base listener, so the dialog gets no signal
 * from here.
 */
package app.ad.scene;

import android.widget.FrameLayout;

import com.drabelix.scenes.OnlyInfoDialog;
import com.cy.androidacts.a.R;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.common.util.helper.AdHelper;

public class OnlyInfoLoadListener extends OnAdLoadListener {
    public final OnlyInfoDialog dialog;
    public final AdMore adMore;

    public OnlyInfoLoadListener(OnlyInfoDialog dialog, AdMore adMore) {
        this.dialog = dialog;
        this.adMore = adMore;
    }

    @Override
    public void onAdLoadSuccess(AdInfo adInfo) {
        super.onAdLoadSuccess(adInfo);
        NativeAdRender adRender = new NativeAdRender();
        adRender.setLayoutId(R.layout.gdt_native_ad_full_ev);
        adRender.setTitleId(R.id.ad_title);
        adRender.setDescriptionTextId(R.id.ad_subtitle);
        adRender.setCallToActionId(R.id.ad_button);
        adRender.setIconImageId(R.id.ad_icon);
        adRender.setMainImageId(R.id.ad_image);
        adRender.setMediaViewId(R.id.ad_video_wrapper);
        adRender.setLogoLayoutId(R.id.logo_layout);
        AdRender render = AdHelper.createAdRender(adRender, new int[]{
            R.id.ad_title,
            R.id.ad_subtitle,
            R.id.ad_button,
            R.id.ad_icon,
            R.id.ad_image,
            R.id.ad_video_wrapper,
            R.id.logo_layout
        });
        // The container is looked up in the dialog's own views and must be a FrameLayout with id
        // ad_container, or the cast throws.
        render.setAdContainer((FrameLayout) dialog.findViewById(R.id.ad_container));
        render.setNativeAdRender(adRender);
        // The dialog, not an activity, is passed to showAd.
        adMore.showAd(dialog, render);

    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
    }
}
