package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK (no registry serves it): the dislike choices of an express ad.
 */
public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();

        void onSelected(int position, String value, boolean enforce);

        void onCancel();
    }
}
