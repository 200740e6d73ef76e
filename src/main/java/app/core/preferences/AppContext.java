package app.core.preferences;

import android.app.Application;
import android.content.Context;

import app.core.net.ApiClient2;

/**
 * The app-wide context and the one HTTP client, set by the Application at start.
 */
public final class AppContext {
    public static Context context;
    public static Application application;

    private static final ApiClient2 apiClient = new ApiClient2();

    public static ApiClient2 getApiClient() {
        return apiClient;
    }
}
