/*
 * Holds the state shared between Java and the JS engine: the Cocos2dx activity, and a listener id
 * whose non-zero value marks JS as ready. Callbacks are wrapped into a JSON object and evaluated
 * on the GL thread as the argument to SuperManager.listenerManager. When no listener is registered
 * they are logged and dropped. str2Map and json2map turn JS parameter strings into maps of
 * top-level keys.
 */
package com.telviro.js;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class PluginBase {

	public static String sTag = "PluginBase";
	/**
	 * 0 means no JS listener. Only the zero check matters; the id itself is never passed to JS.
	 */
	public static volatile int sLuaListener = 0;

	static private Cocos2dxActivity sActivity = null;

	static public void setActivity(Cocos2dxActivity activity) {
		sActivity = activity;
	}

	static public Cocos2dxActivity getActivity() {
		return sActivity;
	}

	/**
	 * parameter is stored as a string, so JS receives it as escaped text to parse itself. For
	 * example, platform/init with {"code":1} gives
	 * {"module_name":"platform","func_name":"init","param_name":"{\"code\":1}"}.
	 */
	public static String assembleEventParam(String moduleName, String functionName, String parameter) {
		JSONObject jsonObj = null;
		try {
			jsonObj = new JSONObject();
			jsonObj.put(Constants.MODULE_NAME, moduleName);
			jsonObj.put(Constants.FUNCTION_NAME, functionName);
			jsonObj.put(Constants.PARAMETERS_NAME, parameter);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// jsonObj is created before any put, so a failed put yields the keys written so far rather
		// than "".
		return ((jsonObj == null) ? "" : jsonObj.toString());
	}

	public static synchronized void callJsFunctionWithString(final String param) {
		if (sLuaListener != 0) {
			Log.e(sTag, "callJsFunctionWithString sLuaListener" + sLuaListener);
			// sActivity must have been set through setActivity before a callback arrives. The
			// param is spliced into script text and runs as a JSON object literal.
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
						Cocos2dxJavascriptJavaBridge
								.evalString("SuperManager.listenerManager(" + param + ")");

				}
			});
		} else {
			Log.e(sTag, "sLuaListener=0,callback failed");
		}
	}

	/**
	 * Same body and JS entry point as callJsFunctionWithString.
	 */
	public static synchronized void callLuaFunctionWithString(final String param) {
		if (sLuaListener != 0) {
			Log.e(sTag, "callJsFunctionWithString sLuaListener" + sLuaListener);
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
						Cocos2dxJavascriptJavaBridge
								.evalString("SuperManager.listenerManager(" + param + ")");

				}
			});
		} else {
			Log.e(sTag, "sLuaListener=0,callback failed");
		}
	}

	public static void registerJsListener(int sLuaListener) {

		Log.d(sTag," ---callbackJs listener="+sLuaListener);
		PluginBase.sLuaListener = sLuaListener;
		Log.d(sTag," ---callbackJs end");
	}

	/**
	 * Null or unparsable text gives a null map. A JSON array such as "[1]" also throws here and
	 * gives null.
	 */
	public static Map<String, Object> str2Map(String parameter){
		JSONObject jsonObject = null;
		if(parameter != null){
			try {
				jsonObject = new JSONObject(parameter);
			} catch (JSONException e) {
				Log.e("test", parameter + " can not trans to json");
			}
		}
		return json2map(jsonObject);
	}

	/**
	 * Copies only top-level keys, so nested values stay org.json objects or arrays. An empty "{}"
	 * gives an empty map, while null input gives null.
	 */
	public static Map<String, Object> json2map(JSONObject jsonObject){
		Map<String, Object> map = new HashMap<String, Object>();
		if(jsonObject == null){
			return null;
		}
		for (Iterator<String> iter = jsonObject.keys(); iter.hasNext();) {
			String key = iter.next();
			try {
				map.put(key, jsonObject.get(key));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return map;
	}
}
