/*
 * Singleton that forwards event maps passed in from outside the library to AnalysisSDK, gated by
 * an on/off flag that open() sets. StatsModule.callFunction passes its function name and argument
 * map here through ClassUtils.invoke. Both report and reportCustomData read event_id and
 * event_label, stop if either is empty, and then scan the other keys for desc, stack and extra,
 * only logging any unknown key. reportCustomData also needs a non-empty yz_game_id config value,
 * and it flattens a JSONObject extra into a string map with game_id added. The device info and the
 * activity both come through StatsModule.
 */
package com.elvano.bcore.module.stat;

import android.text.TextUtils;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 外部统计模块
 */

public class StatsExternal {

    /**
     * Starts true, so reports go through until open() is called with a value other than true.
     */
    private boolean open = true;

    private StatsExternal() {
    }

    private static class StatsExternalHolder {
        private static final StatsExternal instance = new StatsExternal();
    }

    public static StatsExternal getInstance() {
        return StatsExternalHolder.instance;
    }

    public String getDeviceInfo(Map<String, Object> data) {
        return AnalysisSDK.getInstance().getDeviceInfo(StatsModule.getInstance().getActivity());
    }


    /**
     * @param params value: 开启或者关闭统计模块
     */
    public void open(Map<String, Object> params) {
        // A null map, or any value that Boolean.parseBoolean does not read as "true"
        // (case-insensitive), turns reporting off; for example "yes" or "1" gives false.
        boolean open = params != null && Boolean.parseBoolean(StringUtil.toString(params.get("value")));
        BCoreLog.d("open: " + open);
        this.open = open;
    }

    public void report(Map<String, Object> maps) {
        BCoreLog.d("report");

        if (!open) {
            BCoreLog.w("report closed");
            return;
        }

        BCoreLog.v("" + maps);

        // The map may be null, so the lookups are guarded and only the emptiness checks below
        // decide whether to continue.
        String eventId = StringUtil.toString(maps == null ? null : maps.get("event_id"));
        String eventLabel = StringUtil.toString(maps == null ? null : maps.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);
        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("report eventId is empty, please check");
            return;
        }
        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("report eventLabel is empty, please check");
            return;
        }
        // Keys that are absent reach the SDK as empty strings rather than null.
        String desc = "";
        String stack = "";
        String extra = "";
        if (maps != null) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                String key = entry.getKey();
                // The event keys were already read above; keys other than desc, stack and extra
                // are logged and dropped, not forwarded.
                if ("event_id".equals(key) || "event_label".equals(key)) {
                    // 已在上面单独读取
                } else if ("desc".equals(key)) {
                    desc = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    extra = StringUtil.toString(entry.getValue());
                } else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }
        }
        BCoreLog.v("data: " + desc + ", " + stack + ", " + extra);

        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, desc, stack, extra);
        BCoreLog.d("report end");
    }


    /**
     * 上报自定义数据。extra 需传入 JSONObject，其中的键值会连同 game_id 一起上报。
     *
     * @param maps 包含 event_id、event_label，可选 desc、stack、extra
     */
    public void reportCustomData(Map<String, Object> maps) {
        BCoreLog.d("reportCustomData");

        if (!open) {
            BCoreLog.w("report closed");
            return;
        }

        BCoreLog.v("" + maps);

        String eventId = StringUtil.toString(maps == null ? null : maps.get("event_id"));
        String eventLabel = StringUtil.toString(maps == null ? null : maps.get("event_label"));
        BCoreLog.d("eventId: " + eventId + ", eventLabel: " + eventLabel);
        // The game id is checked first because every custom report carries it; an empty config
        // value (the default) stops the report before the event checks.
        String gameId = ConfigHandler.getInstance().getConfigInfo("yz_game_id", "");
        if (TextUtils.isEmpty(gameId)) {
            BCoreLog.w("reportCustomData gameId is empty, please check");
            return;
        }
        if (TextUtils.isEmpty(eventId)) {
            BCoreLog.w("reportCustomData eventId is empty, please check");
            return;
        }
        if (TextUtils.isEmpty(eventLabel)) {
            BCoreLog.w("reportCustomData eventLabel is empty, please check");
            return;
        }
        String desc = "";
        String stack = "";
        // Stays empty, with no game_id, if the map has no extra key or if extra cannot be read as
        // a JSONObject.
        Map<String, String> extraMap = new HashMap<String, String>();

        if (maps != null) {
            for (Map.Entry<String, Object> entry : maps.entrySet()) {
                String key = entry.getKey();
                if ("event_id".equals(key) || "event_label".equals(key)) {
                    // 已在上面单独读取
                } else if ("desc".equals(key)) {
                    desc = StringUtil.toString(entry.getValue());
                } else if ("stack".equals(key)) {
                    stack = StringUtil.toString(entry.getValue());
                } else if ("extra".equals(key)) {
                    try {
                        // A value that is not an org.json JSONObject, such as a Map or a String,
                        // throws here before anything is put, so extraMap stays empty. Example:
                        // extra {"level":3} gives extraMap {"level":"3", "game_id": gameId},
                        // because optString turns the number into text.
                        JSONObject object = (JSONObject) entry.getValue();

                        for (Iterator<String> iterator = object.keys(); iterator.hasNext(); ) {
                            String k = iterator.next();
                            String v = object.optString(k);
                            extraMap.put(k, v);
                        }
                        // Put after the copied keys, so the configured game id replaces any
                        // game_id key that extra carried.
                        extraMap.put("game_id", gameId);
                    } catch (Exception e) {
                        BCoreLog.d("extra can't cast to map:" + e.getMessage());
                    }
                }
                else {
                    BCoreLog.d("invalid key: " + key + ", " + entry.getValue());
                }
            }
        }

        // Unlike report, this call passes the StatsModule activity to the SDK.
        AnalysisSDK.getInstance().reportCustomData(StatsModule.getInstance().getActivity(), eventId, eventLabel, desc, stack, extraMap);
        BCoreLog.d("report end");
    }

}
