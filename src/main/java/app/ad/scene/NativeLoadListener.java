/*
 * When an ad loads, maps its title, subtitle, button, icon, image, video and logo to view ids in a
 * full-screen native layout and shows it inside the activity's ad_container. When loading fails it
 * lets back close the page.
 */
package app.ad.scene;

import android.widget.FrameLayout;

import com.cy.androidacts.a.R;
import com.platform.ta.api.AdInfo;
import com.platform.ta.api.AdMore;
import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;
import com.platform.ta.api.event.AdError;
import com.platform.ta.api.event.OnAdLoadListener;

import app.common.util.helper.AdHelper;

public class NativeLoadListener extends OnAdLoadListener {
    public final AdBaseActivity activity;
    public final AdMore adMore;

    public NativeLoadListener(AdBaseActivity activity, AdMore adMore) {
        this.activity = activity;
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
        // The same seven ids set on adRender above are also handed to AdHelper.createAdRender.
        AdRender render = AdHelper.createAdRender(adRender, new int[]{
            R.id.ad_title,
            R.id.ad_subtitle,
            R.id.ad_button,
            R.id.ad_icon,
            R.id.ad_image,
            R.id.ad_video_wrapper,
            R.id.logo_layout
        });
        // The activity's layout must provide ad_container as a FrameLayout, or the cast throws.
        render.setAdContainer((FrameLayout) activity.findViewById(R.id.ad_container));
        render.setNativeAdRender(adRender);
        // The AdBaseActivity serves as both the container's owner and the context for showAd.
        adMore.showAd(activity, render);

    }

    @Override
    public void onAdLoadFail(AdError adError) {
        super.onAdLoadFail(adError);
        // With no ad to wait for, back leaves the page.
        activity.backAllowed = true;
    }
}
