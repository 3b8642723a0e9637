/*
 * Static helpers that turn JSON values into plain strings; BCoreModuleManager uses jsonToMap to
 * hand each module its config as a string map.
 */
package com.elvano.bcore.utils;

import com.elvano.android.framework.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class StringUtil {

    /**
     * @return "" for null, otherwise the object's text (JSON text for JSON values)
     */
    public static String toString(Object obj) {
        return obj == null ? "" : obj.toString();
    }

    /**
     * Flattens one level to string pairs; nested objects and arrays become their JSON text. A
     * null object gives an empty map.
     */
    public static Map<String, String> jsonToMap(JSONObject json) {
        Map<String, String> map = new HashMap<String, String>();
        if (json == null) {
            return map;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            // A null value becomes "" through toString, so the map never holds a null value.
            map.put(entry.getKey(), toString(entry.getValue()));
        }
        return map;
    }
}
