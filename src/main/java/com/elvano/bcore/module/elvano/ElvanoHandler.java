/*
 * Holds one process-wide map of string settings, filled from a JSON config and read back by key.
 * init merges the "extr" object of each JSON-object entry in "sdk_list" into the map, and later
 * entries overwrite equal keys. getValue looks up the entry named by config's "key" value, so it
 * returns null until init has stored that key.
 */
package com.elvano.bcore.module.elvano;

import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ElvanoHandler {
	
	private Map<String, String> mYzConfig;


	public static final ElvanoHandler getInstance() {
		return HandlerHolder.instance;
	}

	private ElvanoHandler() {
		mYzConfig = new HashMap<String, String>();
	}

	private static class HandlerHolder {
		private static final ElvanoHandler instance = new ElvanoHandler();
	}

	public String	getValue(Map<String, Object> config) {
		if(config == null || config.get("key") == null) {
			return null;
		}

		return mYzConfig.get(config.get("key"));
	}

	public boolean init(String youzuinfo) {
		if(TextUtils.isEmpty(youzuinfo)) {
			return false;
		}

		JSONArray array = JsonUtils.parseObject(youzuinfo).getJSONArray("sdk_list");
		// A missing or empty sdk_list still counts as success; only empty input makes init return
		// false.
		if(array == null || array.isEmpty()) {
			return true;
		}
		for(Object yzNode : array) {
			if(yzNode instanceof JSONObject) {
				JSONObject modObj = JsonUtils.parseObject(yzNode.toString()).getJSONObject("extr");
				Map<String, String> configs = StringUtil.jsonToMap(modObj);
				mYzConfig.putAll(configs);
			}
		}

		return true;
	}
}
