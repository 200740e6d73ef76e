/*
 * Withdrawal listener that holds the ScratchFragment so follow-up tasks can reach it.
 */
package app.answer.fragment;

import app.core.request.ApiClient;

public class WithdrawCallback extends ApiClient.ScratchWdListener {
    public final ScratchFragment fragment;

    public WithdrawCallback(ScratchFragment fragment) {
        this.fragment = fragment;
    }
}
