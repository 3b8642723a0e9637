/*
 * Thin static front for the JSON library: both methods pass the text straight to JSON.parseObject,
 * either untyped or bound to the given class, and return what it returns.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.json.JSON;
import com.elvano.android.framework.json.JSONObject;

public class JsonUtils {

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }

    public static <T> T parseObject(String text, Class<T> clazz) {
        return JSON.parseObject(text, clazz);
    }
}
