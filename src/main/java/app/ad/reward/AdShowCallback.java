/*
 * Contract for hearing whether an ad showed, failed or was closed, with its request and price
 * details.
 */
package app.ad.reward;

public interface AdShowCallback {
    void onShowFail();
    void onShowSucceed();
    void onDismissed(String requestId, boolean isRewardVerify, String preEcpm,
                     String price, String posId);
}
