/*
 * Gathers device, network and carrier details from Android system services and Build fields and
 * returns them as text for reports. Most lookups that can fail because a service or permission is
 * missing are caught, and the result falls back to a fixed value such as "0", "other" or "NETWORK
 * UNAVAILABLE" instead of null. BCoreUrls.isForeign switches between two identifier paths: when it
 * is true, a hardware-derived value and the Android ID take the place of the telephony IMEI. The
 * methods hold no state, so each call queries the system again.
 */
package com.elvano.bcore.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.elvano.analysis.AnalysisLog;
import com.elvano.bcore.base.BCoreUrls;

import java.util.Locale;
import java.util.UUID;

public class DeviceUtil {
    /**
     * 获取手机ID 组合
     *
     * @param context
     * @return imei_androidid_0
     */
    public static String getDeviceId(Context context) {
        // The result has three underscore-separated parts: the first id, the Android ID or "0",
        // and a fixed "0"; for example, a missing IMEI and Android ID give "0_0_0".
        StringBuffer deviceIdBuff = new StringBuffer();
        if (BCoreUrls.getInstance().isForeign()) {
            deviceIdBuff.append(DeviceUtil.getUniquePseudoID());
        } else {
            TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without a telephony service the Android ID is never read, so the fixed "0_0_0" is
            // returned even if the device has an Android ID.
            if (phone == null) {
                return "0_0_0";
            }

            String imei = "0";
            try {
                // If this call throws, imei keeps "0"; if it returns null or empty, the check
                // below turns the value into "0".
                imei = phone.getDeviceId();
            } catch (SecurityException e) {
                AnalysisLog.w("Tools", "获取imei失败，可能是权限问题");
            } catch (Exception e) {
                AnalysisLog.d("getDeviceId", Log.getStackTraceString(e));
            }

            if (TextUtils.isEmpty(imei)) {
                imei = "0";
            }
            deviceIdBuff.append(imei);
        }
        deviceIdBuff.append("_");

        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        deviceIdBuff.append(android_id);
        deviceIdBuff.append("_");
        String macAddress = "0";
        deviceIdBuff.append(macAddress);

        return deviceIdBuff.toString();
    }

    /**
     * 获取手机ID IMEI
     *
     * @param context
     * @return imei
     */
    public static String getDeviceIdImei(Context context) {
        // Returns "0" both for a missing service and for an unreadable IMEI, so callers such as
        // getNewDeviceID only need to test for "0".
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (phone == null) {
            return "0";
        }
        StringBuffer deviceIdBuff = new StringBuffer();
        String imei = "0";
        try {
            imei = phone.getDeviceId();
        } catch (SecurityException e) {
            Log.w("DeviceUtil", "获取imei失败，可能是权限问题");
        } catch (Exception e) {
            //发生异常，或许是权限问题
            Log.w("Tools", "获取imei失败：" + e.toString());
        }

        if (TextUtils.isEmpty(imei)) {
            imei = "0";
        }
        deviceIdBuff.append(imei);

        return deviceIdBuff.toString();
    }

    /**
     * 海外或取不到IMEI时返回android_id，否则返回IMEI
     *
     * @param context
     * @return
     */
    public static String getNewDeviceID(Context context) {
        // The Android ID is read on both paths because it is also the fallback when the IMEI comes
        // back as "0".
        String android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(android_id)) {
            android_id = "0";
        }
        if (BCoreUrls.getInstance().isForeign()) {
            return android_id;
        } else {
            String idfa = getDeviceIdImei(context);
            if ("0".equals(idfa)) {
                return android_id;
            } else {
                return idfa;
            }
        }
    }

    // 不读取手机号码，固定返回 -1
    public static String getPhoneNumber(Context context) {
        return "-1";
    }

    // 获取运营商信息
    public static String getNetOperator(Context context) {
        // Matching is by the leading five digits of the IMSI; a missing telephony service, an
        // empty or unreadable IMSI, or an unmatched prefix all give "other".
        String operatorInfo = "other";
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            // 获取手机的IMSI
            String strIMSI = "0";
            try {
                strIMSI = manager.getSubscriberId();
            } catch (SecurityException e) {
                Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
            } catch (Exception e) {
                Log.w("Tools", "获取getSubscriberId失败，" + e.toString());
            }

            if (TextUtils.isEmpty(strIMSI)) {
                return operatorInfo;
            }
            if (strIMSI.startsWith("46000") || strIMSI.startsWith("46002") || strIMSI.startsWith("46007")) {
                // 中国移动
                operatorInfo = "chinaMobile";
            } else if (strIMSI.startsWith("46001") || strIMSI.startsWith("46006")) {
                // 中国联通
                operatorInfo = "chinaUnicom";
            } else if (strIMSI.startsWith("46003") || strIMSI.startsWith("46005")) {
                // 中国电信
                operatorInfo = "chinaTelecom";
            } else if (strIMSI.startsWith("46020")) {
                operatorInfo = "chinaTietong";
            } else {
                operatorInfo = "other";
            }
        }
        return operatorInfo;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER;
    }

    public static String getAndroidVersion() {
        String version = Build.VERSION.RELEASE;
        if (TextUtils.isEmpty(version)) {
            version = "1.0";
        }
        return version;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getResolution(Context context) {
        String resolution;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // An Activity is measured through its window's display, and other contexts use the
        // resource metrics; for example, 1080 wide by 2340 high gives "1080*2340".
        if (context instanceof Activity) {
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        } else {
            displayMetrics = context.getResources().getDisplayMetrics();
        }
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        resolution = width + "*" + height;

        return resolution;
    }

    public static String getNetworkType(Context context) {
        // Wi-Fi reports the system's type name, mobile links are grouped into 2G to 5G by subtype,
        // and any other connected type keeps this default label.
        String netType = "NETWORK UNAVAILABLE";
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }

        NetworkInfo info = null;
        try {
            info = connectivityManager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Log.w("Tools", "获取networkinfo失败，可能是权限问题");
        }

        if (info != null && info.isConnected()) {
            if (ConnectivityManager.TYPE_WIFI == info.getType()) {
                netType = info.getTypeName();
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        netType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        netType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        netType = "4G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        netType = "5G";
                        break;
                    // Subtypes not listed above fall back to the subtype name: the three named
                    // standards map to 3G, and anything else, including an unknown subtype, is
                    // reported as WAP.
                    default:
                        String subtypeName = info.getSubtypeName();
                        if ("TD-SCDMA".equalsIgnoreCase(subtypeName)
                                || "WCDMA".equalsIgnoreCase(subtypeName)
                                || "CDMA2000".equalsIgnoreCase(subtypeName)) {
                            netType = "3G";
                        } else {
                            netType = "WAP";
                        }
                        break;
                }
            }
        }
        return netType;
    }

    // 获取是否联网
    public static boolean isNetworkConnected(Context context) {
        // Defaults to true, so a missing service or an exception counts as connected; only a null
        // or unconnected active network gives false.
        boolean state = true;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager == null) {
                return true;
            }
            NetworkInfo currentNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (currentNetworkInfo == null || !currentNetworkInfo.isConnected()) {
                state = false;
            }
        } catch (Exception e) {

        }
        return state;
    }

    /*
     * 由硬件信息和序列号生成uuid
     */
    public static String getUniquePseudoID() {
        // Builds a digit string from "35" plus the last decimal digit of each of seven Build field
        // lengths, so a MODEL of length 12 adds "2"; this string's hashCode and the serial's
        // hashCode form the two halves of the UUID.
        String devIdShort = "35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
                + (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = "serial";

        try {
            // SERIAL is read by reflection; if that fails, serial keeps its preset value and the
            // catch builds the UUID the same way, so a UUID string is still returned.
            serial = Build.class.getField("SERIAL").get(null).toString();
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            // serial需要一个初始化
            return new UUID(devIdShort.hashCode(), serial.hashCode()).toString();
        }
    }

    /**
     * Does the same IMSI read as getNetOperator but returns the raw value, or "0" when the service
     * is missing, the read throws or the value is empty.
     */
    public static String getIMSIValue(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            String imsi = "0";
            try {
                imsi = telephonyManager.getSubscriberId();
            } catch (SecurityException e) {
                Log.w("Tools", "获取getSubscriberId失败，可能是权限问题");
            } catch (Exception e) {
                Log.w("Tools", "获取getSubscriberId失败，" + e.toString());
            }
            if (TextUtils.isEmpty(imsi)) {
                imsi = "0";
            }
            return imsi;
        } else {
            return "0";
        }
    }
}
