/*
 * Sends one analytics event for a failed check. The code and type are put into a small JSON object
 * that travels as the extra data, and the description is the event's text.
 */
package com.elvano.sdk.platform.common.util;

import android.content.Context;

import com.elvano.analysis.AnalysisSDK;
import com.elvano.android.framework.json.JSONObject;

/**
 * Reports a failed input check of a screen to the analytics SDK as one event.
 */
public class StatsReporter {
    /**
     * @param eventId    event id, e.g. "YZSDK_AccountFailed"
     * @param eventLabel event label, e.g. "账号不合法"
     * @param code       result code, sent in the extra data
     * @param desc       what failed (the text the user was shown)
     * @param type       kind of report, sent in the extra data
     */
    public static void report(Context context, String eventId, String eventLabel, int code, String desc, int type) {
        JSONObject extra = new JSONObject();
        extra.put("code", code);
        extra.put("type", type);
        // The fourth argument is always an empty string. A fresh JSON object is built on each
        // call, so code 1 with type 2 sends an object holding exactly those two keys.
        AnalysisSDK.getInstance().reportEvent(eventId, eventLabel, desc, "", extra.toJSONString());
    }
}
