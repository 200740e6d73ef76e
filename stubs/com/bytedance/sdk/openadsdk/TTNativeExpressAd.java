package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import vendor.StandInAd;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): an express ad, rendered by the SDK into its view: it reports its render, its show once on screen, and as an interstitial shows, once rendered, and closes.
 */
public class TTNativeExpressAd {
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
    }

    public View getExpressAdView() {
        return view;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /** Puts the ad into its view, then reports the render. */
    public void render() {
        final ExpressAdInteractionListener l = listener;
        StandInAd.post(() -> view.addView(StandInAd.view(view.getContext())), () -> l.onRenderSuccess(view, -1, -2));
        StandInAd.whenShown(view, () -> l.onAdShow(view, 1));
    }

    /** Shows the interstitial, once it is rendered: before that, nothing shows. */
    public void showInteractionExpressAd(Activity activity) {
        if (view.getChildCount() == 0) {
            return;
        }
        final AdInteractionListener l = (AdInteractionListener) listener;
        StandInAd.post(() -> l.onAdShow(view, 2), l::onAdDismiss);
    }
}
