/*
 * Bridges the host's ad module to an ad plugin that is created by class name when
 * attachBaseContext runs, and forwards init, lifecycle and tracking calls to it. attachBaseContext
 * must run first: it keeps the sdk_list text from the startup JSON and creates the plugin, and
 * init later hands that same text to the plugin. Every init and lifecycle method first checks the
 * open switch, which open() can change at runtime. All forwarding methods do nothing when the
 * plugin was never created, so calls made before attach or without the plugin are dropped after
 * logging.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * des: 第三方广告SDK集成
 */
public class AdvertHandler {

    /**
     * Plugin created by attachBaseContext; it stays null when the class cannot be created, which
     * turns every forwarding call into a no-op.
     */
    private AdvertTemplate temp;

    /**
     * Raw sdk_list value from the startup JSON, kept as a string and passed unchanged to the
     * plugin's init; it is null when the JSON was empty or had no such key.
     */
    private String mAdInfo;

    /**
     * Module switch, on by default; when false, init and the lifecycle calls return after logging,
     * while track does not consult it.
     */
    private boolean open = true;

    private static class AdvertHandlerHolder {
        private static final AdvertHandler instance = new AdvertHandler();
    }

    public static final AdvertHandler getInstance() {
        return AdvertHandlerHolder.instance;
    }


    /**
     * 应用数据配置信息
     *
     * @param info string all
     * @return boolean
     */
    public boolean attachBaseContext(String info) {
        if (!TextUtils.isEmpty(info)) {
            JSONObject object = JsonUtils.parseObject(info);
            if (object != null) {
                mAdInfo = object.getString("sdk_list");
            }
        }
        BCoreLog.v("advert info: "+mAdInfo);

        // The return value depends only on creating the plugin, not on the JSON, so an empty info
        // still returns true if the class can be created.
        temp = ClassUtils.getInstance("com.elvano.adsdk.PluginImplAds", AdvertTemplate.class);
        return temp != null;
    }

    /**
     * sdk初始化
     *
     * @param activity app
     * @param listener result
     */
    public void init(Activity activity, OnModuleListener listener) {
        if (!open) {
            BCoreLog.d("init: ad module is close, finish");
            return;
        }
        BCoreLog.d("init: ad module is open, start");
        if (temp != null) {
            temp.init(activity, mAdInfo);
        }
    }

    public void onPause() {
        if (!open) {
            BCoreLog.d("onPause: ad module is close, finish");
            return;
        }
        BCoreLog.d("onPause: ad module is open, start");
        if (temp != null) {
            temp.onPause();
        }

    }

    public void onResume() {
        if (!open) {
            BCoreLog.d("onResume: ad module is close, finish");
            return;
        }
        BCoreLog.d("onResume: ad module is open, start");
        if (temp != null) {
            temp.onResume();
        }
    }

    public void onStart() {
        if (!open) {
            BCoreLog.d("onStart: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStart: ad module is open, start");
        if (temp != null) {
            temp.onStart();
        }
    }

    public void onStop() {
        if (!open) {
            BCoreLog.d("onStop: ad module is close, finish");
            return;
        }
        BCoreLog.d("onStop: ad module is open, start");
        if (temp != null) {
            temp.onStop();
        }
    }

    /**
     * 是否打开
     *
     * @param params {"value": true 或 false}
     */
    public void open(Map<String, Object> params) {
        // A null map closes the module; otherwise the value is turned to text and read with
        // Boolean.parseBoolean, which gives true only for "true" in any letter case, so "True"
        // opens the module and "yes" closes it.
        this.open = params != null && Boolean.parseBoolean(StringUtil.toString(params.get("value")));
    }

    /**
     * 广告事件上送
     *
     * @param params Map<String, Object> 必须包含event_id
     */
    public void track(Map<String, Object> params) {
        if (params == null || params.get("event_id") == null) {
            BCoreLog.d("event: params is null, finish");
            return;
        }

        // event_id is passed as the event type here and also stays inside the copied parameter map
        // below.
        String type = StringUtil.toString(params.get("event_id"));
        BCoreLog.d("action: event_id is " + type + ", start");
        if (temp != null) {
            Map<String, String> paramAdvert = new HashMap<>();

            // Copies every entry, event_id included, turning each value into a string because the
            // plugin takes a String-to-String map.
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                paramAdvert.put(entry.getKey(), StringUtil.toString(entry.getValue()));
            }
            temp.track(type, paramAdvert);
        }
    }


}
