/*
 * Maps each known ad slot name to a config key. Every listed name returns an empty string and any
 * other name returns null, so TextUtils.isEmpty is true for every result.
 */
package app.config;

public class AdConfigKeys {

    /**
     * Because the switch is on a String, a null adType throws NullPointerException.
     */
    public static String validateKey(String adType) {
        switch (adType) {
            case "dialog_normal": return "";
            case "a_i_td": return "";
            case "a_i_gm": return "";
            case "fullvideo_normal": return "";
            case "splash_normal": return "";
            case "a_name_td": return "";
            case "insert_normal": return "";
            case "reward_normal": return "";
            case "fullvideo_high": return "";
            case "out_low": return "";
            case "o_i_low": return "";
            case "o_v_low": return "";
            case "out_high": return "";
            case "user_high": return "";
            case "user_low": return "";

            default:
                return null;
        }
    }

}
