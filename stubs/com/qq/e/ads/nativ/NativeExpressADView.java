package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import vendor.StandInAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): an express ad, rendered by the SDK into its view: it reports its render, its exposure once on screen.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private int ecpm;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, int ecpm) {
        super(context);
        this.listener = listener;
        this.ecpm = ecpm;
    }

    /** Puts the ad into its view, then reports the render. */
    public void render() {
        StandInAd.post(() -> addView(StandInAd.view(getContext())), () -> listener.onRenderSuccess(this));
        StandInAd.whenShown(this, () -> listener.onADExposure(this));
    }

    public boolean isValid() {
        return true;
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return String.valueOf(ecpm);
    }

    public void sendWinNotification(int price) {
        ecpm = price;
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }
}
