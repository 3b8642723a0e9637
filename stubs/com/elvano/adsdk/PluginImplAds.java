/*
 * Stand-in for the ad plug-in (outside code, not shipped here) that the advert module loads by
 * name. Each call is written as one JSON line to System.out and android.util.Log (tag
 * "PluginImplAds"); no ad network is reached.
 */
package com.elvano.adsdk;

import android.app.Activity;
import android.util.Log;

import com.elvano.bcore.module.ad.AdvertTemplate;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public class PluginImplAds implements AdvertTemplate {

    private static final String TAG = "PluginImplAds";

    private static final PluginImplAds instance = new PluginImplAds();

    private PluginImplAds() {
    }

    public static PluginImplAds getInstance() {
        return instance;
    }

    @Override
    public void init(Activity activity, String adInfo) {
        log("init", "ad_info", adInfo);
    }

    @Override
    public void onPause() {
        log("onPause", null, null);
    }

    @Override
    public void onResume() {
        log("onResume", null, null);
    }

    @Override
    public void onStart() {
        log("onStart", null, null);
    }

    @Override
    public void onStop() {
        log("onStop", null, null);
    }

    @Override
    public void track(String eventId, Map<String, String> params) {
        JSONObject line = new JSONObject();
        try {
            line.put("sdk", "ads");
            line.put("call", "track");
            line.put("event_id", eventId);
            line.put("params", params == null ? new JSONObject() : new JSONObject(params));
        } catch (JSONException e) {
            Log.w(TAG, e.toString());
        }
        write(line);
    }

    private static void log(String call, String key, String value) {
        JSONObject line = new JSONObject();
        try {
            line.put("sdk", "ads");
            line.put("call", call);
            if (key != null) {
                line.put(key, value == null ? JSONObject.NULL : value);
            }
        } catch (JSONException e) {
            Log.w(TAG, e.toString());
        }
        write(line);
    }

    private static void write(JSONObject line) {
        String text = line.toString();
        System.out.println(text);
        Log.i(TAG, text);
    }
}
