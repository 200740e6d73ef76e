package com.qq.e.ads.nativ;

/**
 * Stand-in for the Tencent GDT ad SDK (no registry serves it): the size an express ad is rendered at.
 */
public class ADSize {
    public final int width;
    public final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
