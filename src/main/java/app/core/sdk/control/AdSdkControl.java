package app.core.sdk.control;

/**
 * Whether the ad SDKs may run.
 */
public class AdSdkControl {
    public static volatile boolean enabled = true;

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
