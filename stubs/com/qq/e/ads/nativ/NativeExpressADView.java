package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import vendor.StandInAd;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): an express ad, rendered by the SDK as a view: it reports its exposure once on screen.
 */
public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private int ecpm;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener, int ecpm) {
        super(context);
        this.listener = listener;
        this.ecpm = ecpm;
        addView(StandInAd.view(context));
    }

    public void render() {
        StandInAd.post(() -> listener.onRenderSuccess(this));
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
