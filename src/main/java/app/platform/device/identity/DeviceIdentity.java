package app.platform.device.identity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

/**
 * Device ids for the active report; each is empty where the device does not give it.
 */
public class DeviceIdentity {
    /**
     * The advertising id, which needs a vendor's id SDK; none is built in.
     */
    public static String oaid = "";
    public static String mac = "";

    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            String imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }
}
