/*
 * Stand-in for the maker's analytics SDK (outside code, not shipped here). It builds the device
 * info from the device and writes each event as one JSON line to System.out and android.util.Log
 * (tag "AnalysisSDK"); nothing is sent anywhere.
 */
package com.elvano.analysis;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.Map;

public class AnalysisSDK {

    private static final String TAG = "AnalysisSDK";

    private static final AnalysisSDK instance = new AnalysisSDK();

    private Context mContext;
    private boolean mForeign;

    private AnalysisSDK() {
    }

    public static AnalysisSDK getInstance() {
        return instance;
    }

    public void init(Context context, boolean foreign) {
        mContext = context.getApplicationContext();
        mForeign = foreign;
        JSONObject line = newLine("init");
        put(line, "foreign", foreign);
        put(line, "package", mContext.getPackageName());
        write(line);
    }

    /**
     * @return the device info as JSON text
     */
    public String getDeviceInfo(Activity activity) {
        Context context = activity != null ? activity : mContext;
        JSONObject info = new JSONObject();
        put(info, "os", "android");
        put(info, "os_version", Build.VERSION.RELEASE);
        put(info, "manufacturer", Build.MANUFACTURER);
        put(info, "model", Build.MODEL);
        put(info, "language", Locale.getDefault().getLanguage());
        put(info, "country", Locale.getDefault().getCountry());
        if (context != null) {
            put(info, "android_id", Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID));
            put(info, "package", context.getPackageName());
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                put(info, "app_version", pi.versionName);
            } catch (Exception e) {
                AnalysisLog.w(TAG, "no package info: " + e);
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            put(info, "screen", dm.widthPixels + "*" + dm.heightPixels);
        }
        return info.toString();
    }

    public void reportEvent(String eventId, String eventLabel, String desc, String stack, String extra) {
        JSONObject line = newLine("event");
        put(line, "event_id", eventId);
        put(line, "event_label", eventLabel);
        put(line, "desc", desc);
        put(line, "stack", stack);
        put(line, "extra", extra);
        write(line);
    }

    public void reportCustomData(Activity activity, String eventId, String eventLabel, String desc,
                                 String stack, Map<String, String> data) {
        JSONObject line = newLine("custom");
        put(line, "event_id", eventId);
        put(line, "event_label", eventLabel);
        put(line, "desc", desc);
        put(line, "stack", stack);
        put(line, "data", data == null ? new JSONObject() : new JSONObject(data));
        write(line);
    }

    private JSONObject newLine(String type) {
        JSONObject line = new JSONObject();
        put(line, "sdk", "analysis");
        put(line, "type", type);
        put(line, "time", System.currentTimeMillis());
        put(line, "foreign", mForeign);
        return line;
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            AnalysisLog.w(TAG, key + ": " + e);
        }
    }

    private static void write(JSONObject line) {
        String text = line.toString();
        System.out.println(text);
        Log.i(TAG, text);
    }
}
