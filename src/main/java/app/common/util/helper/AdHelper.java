package app.common.util.helper;

import com.platform.ta.api.AdRender;
import com.platform.ta.api.NativeAdRender;

/**
 * Text builders and the render of a self-rendered native ad.
 */
public class AdHelper {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String buildHtml(String first, String second, String third) {
        return first + second + third;
    }

    /**
     * viewIds are the ad's views in its layout, as registered on the renderer.
     */
    public static AdRender createAdRender(NativeAdRender nativeAdRender, int[] viewIds) {
        AdRender adRender = new AdRender();
        adRender.setNativeAdRender(nativeAdRender);
        return adRender;
    }
}
