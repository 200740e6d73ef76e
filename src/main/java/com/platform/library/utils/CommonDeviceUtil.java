/*
 * Gathers device and app facts for ad requests and keeps most of them in public static fields.
 * Each getter reads the system only while its field is empty or zero and returns the stored value
 * after that, so a lookup that yields an empty value is repeated on the next call.
 * initSignatureHash must run before signatureHash is read, and channel must be set from outside
 * before isTtChannel and getAndroidId give channel-aware answers. registerSdkVersion calls a
 * getSdkVersion method by reflection and records each result per type in the JSON text sdkVersions
 * through putSdkVersion. getNetworkType maps the active connection to a NetworkType code.
 */
package com.platform.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ad.base.config.AdAppConfig;
import app.core.common.util.AdCacheUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

public class CommonDeviceUtil {
    /**
     * Not assigned in this class; isTtChannel reads it, and getAndroidId depends on that result.
     */
    public static String channel;
    /**
     * JSON object text keyed by the type number as a string, with SDK version strings as values;
     * null until putSdkVersion first runs.
     */
    public static String sdkVersions;
    public static long firstInstallTime = 0;
    public static String token = "";
    public static String extraInfo = "";
    /**
     * Null until getAndroidId first runs; afterwards it holds the id or "".
     */
    public static String androidId;
    public static String screenSize = "";
    public static String sdkVersion = "";
    public static String packageName = "";
    public static String versionName = "";
    public static int versionCode = 0;
    public static String language = "";
    public static String timeZone = "";
    public static String marketVersion = "";


    /**
     * Builds a WebView-style user agent from the OS release, model and build id, and returns "" if
     * any of them is empty; release 13, model X1 and build AB12 give "Mozilla/5.0 (Linux; Android
     * 13; X1 Build/AB12) AppleWebKit/535.19 ...".
     */
    public static synchronized String getUserAgent() {
        String userAgent = "";
        if (!TextUtils.isEmpty(userAgent)) {
            return userAgent;
        }
        String systemVersion = Build.VERSION.RELEASE;
        String systemModel = Build.MODEL;
        String systemBuild = Build.ID;
        if (TextUtils.isEmpty(systemVersion) || TextUtils.isEmpty(systemModel) || TextUtils.isEmpty(systemBuild)) {
            return "";
        }
        userAgent = "Mozilla/5.0 (Linux; Android " + systemVersion + "; " + systemModel + " Build/" + systemBuild + ") AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.133 Mobile Safari/535.19";
        return userAgent;
    }


    public static String getScreenSize(Context context) {
        // Not cached; the format is width*height*densityDpi, for example "1080*2340*440".
        return context.getResources().getDisplayMetrics().widthPixels + "*" + context.getResources().getDisplayMetrics().heightPixels + "*" + context.getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * Lowercase hex SHA-1 of the first signing certificate, set only by initSignatureHash;
     * "error!" when the digest is unavailable.
     */
    public static String signatureHash = "";

    public static void initSignatureHash(Context context) {

        // Stays null when the package has no signatures, so signatureHash becomes null in that
        // case.
        String hashRet = null;
        String packageName = context.getPackageName();

        Signature[] sigs = null;
        try {
            sigs = context.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES).signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the first signature is hashed, even when the package has several.
        if (sigs.length > 0) {
            Signature signature = sigs[0];
            byte[] cert = signature.toByteArray();
            try {
                MessageDigest md = MessageDigest.getInstance("SHA1");

                if (md != null) {
                    byte[] publicKey = md.digest(cert);
                    StringBuffer hexString = new StringBuffer();
                    for (byte aPublicKey : publicKey) {
                        // ORing with 0x100 forces three hex digits so substring(1, 3) keeps a
                        // zero-padded pair; byte 0x0A becomes 0x10A, then "10a", then "0a".
                        String appendString = Integer.toHexString(0xFF & aPublicKey | 0x100).substring(1, 3);
                        hexString.append(appendString);

                    }
                    hashRet = hexString.toString();
                } else {
                    hashRet = "error!";
                }
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                hashRet = "error!";
            }
        }


        signatureHash = hashRet;
    }


    /**
     * Reads the token from AdCacheUtil under store "money_platform" and key "t_k" only while the
     * field is empty; if that read throws, "" is returned and the field is left as it was.
     */
    public static String getToken() {
        String target = "";
        try {
            if (TextUtils.isEmpty(token)) {
                token = AdCacheUtil.getString(AdAppConfig.appContext, "money_platform", "t_k", "");
                return token;
            }
        } catch (Exception e) {
            return target;
        }

        return token;
    }


    public static String getAndroidId(Context context) {
        // On a channel that matches isTtChannel, "" is returned unless AdCacheUtil allows device
        // id collection; this check comes before the cache, so an id stored earlier is withheld
        // too.
        if (isTtChannel() && !AdCacheUtil.canCollectDeviceId()) {
            return "";
        }

        try {
            if (!TextUtils.isEmpty(androidId)) {
                return androidId;
            }

            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // A null from Settings is stored as "", which keeps the field non-null but, being
            // empty, makes the next call look it up again.
            if (androidId == null) {
                androidId = "";
            }

        } catch (Exception e) {
            androidId = "";
        }

        return androidId;
    }

    public static long getFirstInstallTime(Context context) {
        try {
            // Zero means not read yet; on failure 0 is returned and the field stays 0, so the next
            // call tries again.
            if (firstInstallTime != 0) {
                return firstInstallTime;
            }
            firstInstallTime = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            return firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static String getMarketVersion(Context context) {
        try {
            if (TextUtils.isEmpty(marketVersion)) {
                // Reads the versionName of the com.android.vending package; if that package is
                // missing, the exception gives "" and nothing is cached.
                marketVersion = context.getPackageManager().getPackageInfo("com.android.vending", 0).versionName;
                return marketVersion;
            }
        } catch (Exception e) {
            return "";
        }
        return marketVersion;
    }

    public static String getLanguage(Context context) {
        if (TextUtils.isEmpty(language)) {
            // Language code of the current configuration, such as "en"; once stored, later locale
            // changes are not picked up.
            language = context.getResources().getConfiguration().locale.getLanguage();
            return language;
        }
        return language;
    }

    public static NetworkType getNetworkType(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

            // Having no active network, or one that is not available, both count as NONE.
            if (activeNetwork == null || !activeNetwork.isAvailable()) {
                return NetworkType.NONE;
            }

            int nType = activeNetwork.getType();

            // Mobile connections are refined by radio type, Wi-Fi maps to WIFI, and any other
            // connection type maps to MOBILE.
            switch (nType) {
                case ConnectivityManager.TYPE_MOBILE:
                    TelephonyManager teleMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int networkType = teleMgr.getNetworkType();
                    // Raw getNetworkType codes are grouped here. Any code not listed falls to
                    // MOBILE.
                    switch (networkType) {
                        //2G
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            return NetworkType.MOBILE_2G;
                        //3G
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            return NetworkType.MOBILE_3G;
                        //4G
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            return NetworkType.MOBILE_4G;
                        default:
                            return NetworkType.MOBILE;
                    }

                case ConnectivityManager.TYPE_WIFI:
                    return NetworkType.WIFI;
                default:
                    return NetworkType.MOBILE;
            }
        } catch (Throwable e) {

        }

        // Reached only after a Throwable is caught, such as a SecurityException from the telephony
        // lookup, so failures count as MOBILE rather than NONE.
        return NetworkType.MOBILE;
    }

    public static boolean isTtChannel() {
        if (TextUtils.isEmpty(channel)) {
            return false;
        }

        // Case-insensitive substring test, so both "TT_2" and "mytt" match; a null or empty
        // channel gives false.
        if (channel.toLowerCase().contains("tt")) {
            return true;
        }
        return false;
    }

    public static String getSdkVersion() {
        if (TextUtils.isEmpty(sdkVersion)) {
            // Stored as the API level in text form, for example "33".
            sdkVersion = "" + Build.VERSION.SDK_INT;
        }

        return sdkVersion;
    }

    public static String getPackageName(Context context) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                // Reads the package name back from the PackageInfo of the app's own package; on
                // failure it returns "" and leaves the field empty.
                packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
                return packageName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return packageName;
    }

    public static String getTimeZone() {
        try {
            if (TextUtils.isEmpty(timeZone)) {
                // Short English display name of the default zone's standard time, ignoring
                // daylight saving; it is read once and kept.
                timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.ENGLISH);
                return timeZone;
            }
        } catch (Throwable e) {

        }
        return timeZone;
    }

    public static String getVersionCode(Context context) {
        // Zero means not read yet; a code of 42 returns "42", and a failed lookup returns "" and
        // leaves the field at 0.
        if (versionCode == 0) {
            try {
                versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                return versionCode + "";
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return versionCode + "";
    }

    public static String getVersionName(Context context) {
        try {
            if (TextUtils.isEmpty(versionName)) {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                return versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return versionName;
    }


    /**
     * Codes follow declaration order from 0 to 5, so nativeInt equals ordinal(); WIFI is 4 and
     * MOBILE_4G is 5, so a larger code does not mean a faster mobile link.
     */
    public static enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5);
        public final int nativeInt;

        NetworkType(int i) {
            this.nativeInt = i;
        }

        public int getValue() {
            return this.nativeInt;
        }
    }

    /**
     * The named class needs a no-argument constructor and a declared getSdkVersion method
     * returning a String; a missing class or method, or a failing call, is ignored without
     * recording anything.
     */
    public static void registerSdkVersion(String className, int type) {
        try {

            // 检测该类是否存在
            Class<?> aClass = Class.forName(className);

            // 获取默认的构造方法并实例化
            Object adNet = aClass.getDeclaredConstructor().newInstance();

            // 获取方法并回调该方法得到SDK version
            Method getSdkVersion = aClass.getDeclaredMethod("getSdkVersion");
            Object version = getSdkVersion.invoke(adNet);
            // For example, a class whose getSdkVersion returns "4.5", registered with type 3, adds
            // {"3":"4.5"} to sdkVersions.
            CommonDeviceUtil.putSdkVersion(type, (String) version);
        } catch (ClassNotFoundException ignored) { // Class不存在
        } catch (InstantiationException e) { // 无法实例化
            e.printStackTrace();
        } catch (IllegalAccessException e) {
        } catch (NoSuchMethodException e) { // 该方法不存在
        } catch (InvocationTargetException e) { // 构造函数或方法抛出异常
        }
    }

    /**
     * The first version stored for a type is kept: with {"3":"4.5"}, put(3, "5.0") changes
     * nothing, while put(7, "1.2") gives {"3":"4.5","7":"1.2"}. It is synchronized so concurrent
     * calls don't lose each other's entries, and a parse error leaves sdkVersions unchanged.
     */
    public synchronized static void putSdkVersion(int type, String version) {
        try {
            if (TextUtils.isEmpty(sdkVersions)) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(String.valueOf(type), version);
                sdkVersions = jsonObject.toString();
            } else {
                JSONObject jsonObject = new JSONObject(sdkVersions);
                if (jsonObject.has(String.valueOf(type))) {
                    return;
                }
                jsonObject.put(String.valueOf(type), version);
                sdkVersions = jsonObject.toString();
            }
        } catch (Exception ignored) {
        }
    }


}
