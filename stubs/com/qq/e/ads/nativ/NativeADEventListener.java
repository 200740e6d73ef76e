package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): what a bound native ad reports.
 */
public interface NativeADEventListener {
    void onADClicked();

    void onADExposed();

    void onADError(AdError error);

    void onADStatusChanged();
}
