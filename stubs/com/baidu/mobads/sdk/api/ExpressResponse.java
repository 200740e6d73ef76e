package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the Baidu ad SDK (no registry serves it): an express ad, rendered by the SDK into its view: it reports its render, then its exposure once on screen.
 */
public class ExpressResponse extends BdAd {
    private final FrameLayout view;
    private ExpressInteractionListener listener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdUnionClick();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    ExpressResponse(Context context) {
        view = new FrameLayout(context);
    }

    public boolean isAdAvailable() {
        return true;
    }

    public View getExpressAdView() {
        return view;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
    }

    /** Puts the ad into its view, then reports the render. */
    public void render() {
        final ExpressInteractionListener l = listener;
        post(() -> view.addView(view(view.getContext())), () -> l.onAdRenderSuccess(view, -1, -2));
        whenShown(view, l::onAdExposed);
    }
}
