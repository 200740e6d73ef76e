/*
 * Base load callback; both methods throw NullPointerException unless a subclass overrides them.
 */
package app.ad.loader.fetch;

import com.platform.core.configure.AdUnit;

public class UnitLoadCallback {
    public void onSuccess(AdUnit adUnit) {
        throw null;
    }

    public void onFail(int code, String message) {
        throw null;
    }
}
