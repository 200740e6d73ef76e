/*
 * Binds an UnregisterAccount screen to the API client's unregister listener type.
 */
package app.ads;

import com.drabelix.activity.UnregisterAccount;

import app.core.request.ApiClient;

public class UnregisterCallback extends ApiClient.UnregisterListener {

    public final UnregisterAccount account;

    public UnregisterCallback(UnregisterAccount account) {
        this.account = account;
    }
}
