/*
 * Process-wide ad settings held as public mutable fields on the one shared INSTANCE.
 */
package app.ad.config;

import com.platform.ta.api.PrivacyConfig;

import java.util.HashMap;

public class AdSettings {
    public AdSettings() {
        new HashMap<>();
    }
    public static final AdSettings INSTANCE = new AdSettings();

    // 隐私配置
    public PrivacyConfig privacyConfig;

    // 是否同意隐私协议
    public boolean privacyAgreed;

    public String appKey;
    public boolean debug;
}
