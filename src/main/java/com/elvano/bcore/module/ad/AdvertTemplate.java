/*
 * Lifecycle and event contract for the ad plug-in: init once with the activity, then receive the
 * activity's pause, resume, start and stop, and report events through track with string
 * parameters.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;

import java.util.Map;

/**
 * Contract of the ad plug-in that AdvertHandler loads by name (com.elvano.adsdk.PluginImplAds,
 * reached through its public static getInstance()).
 */
public interface AdvertTemplate {

    /**
     * @param adInfo the advert module's "sdk_list" as JSON text
     */
    void init(Activity activity, String adInfo);

    void onPause();

    void onResume();

    void onStart();

    void onStop();

    void track(String eventId, Map<String, String> params);
}
