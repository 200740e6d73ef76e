package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the Pangle mediation SDK (no registry serves it): the dislike choices of an ad.
 */
public interface GMDislikeCallback {
    void onShow();

    void onSelected(int position, String value);

    void onCancel();

    void onRefuse();
}
