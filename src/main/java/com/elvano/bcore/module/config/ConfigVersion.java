/*
 * Holds display strings for login and pay channel versions in three groups, third, plugin and
 * frame, parsed from the sp_version content. init reads the third_version, plugin_version and
 * frame_version objects. Each group gives a login string of the form "name(version)" and a pay
 * string that joins every pay entry in that form with "|". All fields start empty, and a group
 * missing from the content leaves its fields unchanged, so the getters never return null.
 */
package com.elvano.bcore.module.config;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;

public class ConfigVersion {

    /**
     * A field is only overwritten when its group is present, so calling init again keeps the
     * values of any group the new content lacks.
     */
    private String thirdLoginVersion = "";
    private String thirdPayVersion = "";
    private String pluginLoginVersion = "";
    private String pluginPayVersion = "";
    private String frameLoginVersion = "";
    private String framePayVersion = "";

    private ConfigVersion() {
    }

    private static class ConfigVersionHolder {
        private static final ConfigVersion instance = new ConfigVersion();
    }

    public static ConfigVersion getInstance() {
        return ConfigVersionHolder.instance;
    }

    private void parseFrameVersion(JSONObject object) {
        if (object == null) {
            return;
        }

        JSONObject loginVersion = object.getJSONObject("login_version");
        frameLoginVersion = parseLoginName(loginVersion);

        JSONArray payVersion = object.getJSONArray("pay_version");
        framePayVersion = parsePayName(payVersion);
    }

    private String parseLoginName(JSONObject object) {
        if (object == null) {
            return "";
        }
        // Example: {"channel_name":"wx","channel_version":"2.1"} gives "wx(2.1)".
        return object.getString("channel_name") + "(" + object.getString("channel_version") + ")";
    }

    private String parsePayName(JSONArray array) {
        if (array == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (Object obj : array) {
            if (obj instanceof JSONObject) {
                JSONObject object = (JSONObject) obj;
                // The separator goes before every entry except the first, decided by the buffer
                // length, and non-object elements are skipped, so
                // [{"channel_name":"a","channel_version":"1"},"x",{"channel_name":"b","channel_version":"2"}]
                // gives "a(1)|b(2)".
                sb.append(sb.length() <= 0 ? "" : "|");
                sb.append(object.getString("channel_name"));
                sb.append("(");
                sb.append(object.getString("channel_version"));
                sb.append(")");
            }
        }

        return sb.toString();
    }

    private void parsePluginVersion(JSONObject object) {
        if (object == null) {
            return;
        }

        JSONObject loginVersion = object.getJSONObject("login_version");
        pluginLoginVersion = parseLoginName(loginVersion);

        JSONArray payVersion = object.getJSONArray("pay_version");
        pluginPayVersion = parsePayName(payVersion);
    }

    private void parseThirdVersion(JSONObject object) {
        if (object == null) {
            return;
        }

        JSONObject loginVersion = object.getJSONObject("login_version");
        thirdLoginVersion = parseLoginName(loginVersion);

        JSONArray payVersion = object.getJSONArray("pay_version");
        thirdPayVersion = parsePayName(payVersion);
    }

    public String getFrameVersion() {
        // Login and pay are joined with "|" only when both are non-empty; for example "wx(2.1)"
        // and "ali(1.0)|wx(3)" give "wx(2.1)|ali(1.0)|wx(3)", while an empty login returns the pay
        // string alone.
        if (TextUtils.isEmpty(frameLoginVersion) && TextUtils.isEmpty(framePayVersion)) {
            return "";
        }
        if (TextUtils.isEmpty(frameLoginVersion)) {
            return framePayVersion;
        }
        if (TextUtils.isEmpty(framePayVersion)) {
            return frameLoginVersion;
        }
        return frameLoginVersion + "|" + framePayVersion;
    }

    public String getPluginVersion() {
        // Same joining rules as getFrameVersion, applied to the plugin group.
        if (TextUtils.isEmpty(pluginLoginVersion) && TextUtils.isEmpty(pluginPayVersion)) {
            return "";
        }
        if (TextUtils.isEmpty(pluginLoginVersion)) {
            return pluginPayVersion;
        }
        if (TextUtils.isEmpty(pluginPayVersion)) {
            return pluginLoginVersion;
        }
        return pluginLoginVersion + "|" + pluginPayVersion;
    }

    /**
     * The third group is exposed as separate login and pay strings instead of one joined string.
     */
    public String getThirdLoginVersion() {
        return thirdLoginVersion;
    }

    public String getThirdPayVersion() {
        return thirdPayVersion;
    }

    public void init(String content) {
        // Any group key that is absent from the object is skipped by the null check at the start
        // of its parse method.
        JSONObject object = JsonUtils.parseObject(content);
        if (object == null) {
            BCoreLog.w("init version config failed, ignored");
            return;
        }
        parseThirdVersion(object.getJSONObject("third_version"));
        parsePluginVersion(object.getJSONObject("plugin_version"));
        parseFrameVersion(object.getJSONObject("frame_version"));
    }

}
