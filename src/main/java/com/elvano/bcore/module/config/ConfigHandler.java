/*
 * Loads flat string settings for the framework and serves them by key. initConfigFile reads
 * bcore_config.json into a key-to-string map. It then reads bcore_module_config.json, returning
 * each entry that has a module_name as a JSON object keyed by that name and merging all other
 * entries into the same map, and last it passes the sp_version file to ConfigVersion.
 * attachBaseContext merges the objects of a sdk_list array into that map, and getConfigInfo and
 * getValue read from it. attachBaseContext writes into the map without creating it, so
 * initConfigFile has to run first.
 */
package com.elvano.bcore.module.config;

import android.content.Context;
import android.text.TextUtils;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.AppUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class ConfigHandler {

    /**
     * Flat key-to-string store behind every lookup; it is null until initConfigFile assigns it,
     * and later merges overwrite keys of the same name.
     */
    private Map<String,String> mBaseInfo;

    private ConfigHandler() {
    }

    private static class ConfigHandlerHolder {
        private static final ConfigHandler instance = new ConfigHandler();
    }

    public static final ConfigHandler getInstance() {
        return ConfigHandlerHolder.instance;
    }

    public void attachBaseContext(String info) {

        if(TextUtils.isEmpty(info)){
            return;
        }

        JSONObject object = JsonUtils.parseObject(info);
        // Only the sdk_list array is read; each object element is flattened into the base map, so
        // on duplicate keys the later element wins.
        JSONArray array = object.getJSONArray("sdk_list");
        if(array == null || array.isEmpty()){
            BCoreLog.w("config module content is empty,");
            return;
        }

        for (Object obj : array) {
            if(obj != null && obj instanceof JSONObject){
                // Re-parses the element from its text form and flattens it to string values before
                // merging.
                JSONObject json = JsonUtils.parseObject(obj.toString());

                Map<String,String> map = StringUtil.jsonToMap(json);
                mBaseInfo.putAll(map);
            }
        }
    }

    public String getConfigInfo(String key, String defaultValue) {
        String value = mBaseInfo != null?mBaseInfo.get(key):null;
        // Empty values count as missing: a key mapped to "" returns defaultValue, as does any
        // lookup made before the map exists.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public String getValue(Map<String, Object> params) {
        BCoreLog.d("getValue");
        if (params == null || params.get("key") == null) {
            BCoreLog.w("getValue failed, please put key");
            return null;
        }
        String key = StringUtil.toString(params.get("key"));
        // An unknown key or an empty value gives "", so null is returned only when no key was
        // passed.
        String value = getConfigInfo(key,"");
        BCoreLog.d(key +"="+ value);
        return value;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {


        BCoreLog.d("read file start");
        Map<String, JSONObject> confMap = new HashMap<>();
        // Once mBaseInfo is set, even by an earlier call that then failed at a later step, any
        // further call returns an empty map without reading any file.
        if(mBaseInfo != null){
            BCoreLog.d("init file success");
            return confMap;
        }

        String content = AppUtils.readFileToString(context, "bcore_config.json");
        if (TextUtils.isEmpty(content)) {
            String error = "init config file failed, file is empty, please check file bcore_config.json";
            BCoreLog.e(error);
            return confMap;
        }

        // The map is stored before it is checked, so an empty parse result still leaves mBaseInfo
        // non-null and blocks any reload.
        mBaseInfo = StringUtil.jsonToMap(JsonUtils.parseObject(content));
        BCoreLog.v("baseInfo: "+ mBaseInfo);
        if (mBaseInfo == null || mBaseInfo.isEmpty()) {
            String error = "init config file failed, convert wrong, please check file bcore_config.json";
            BCoreLog.e(error);
            BCoreLog.e("file content: " + content);
            return confMap;
        }

        BCoreLog.d("read config file end");

        String modulesContent = AppUtils.readFileToString(context, "bcore_module_config.json");
        if (TextUtils.isEmpty(modulesContent)) {
            String error = "init module config file failed, file is empty, please check file bcore_module_config.json";
            BCoreLog.e(error);
            return confMap;
        }

        JSONObject modulesInfo = JsonUtils.parseObject(modulesContent);
        BCoreLog.v("modulesInfo: "+ modulesInfo);

        if (modulesInfo == null || modulesInfo.isEmpty()) {
            String error = "init module config file failed, convert wrong, please check file bcore_module_config.json";
            BCoreLog.e(error);
            BCoreLog.e("file content: " + modulesContent);
            return confMap;
        }

        // Example: {"ad":{"module_name":"advert"},"channel":"x"} puts the ad object into confMap
        // under "advert" and stores channel=x in mBaseInfo; an object without module_name is
        // stored there as its JSON text.
        for (Map.Entry<String, Object> entry : modulesInfo.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            BCoreLog.v("key: "+key+", value: "+value);
            // Null values are logged and dropped, and they reach neither map.
            if(value == null){
                BCoreLog.w("key: " + key + ", value is empty");
            }else{
                if (value instanceof JSONObject) {

                    JSONObject moduleInfo = JsonUtils.parseObject(value.toString());

                    if (moduleInfo.containsKey("module_name")) {
                        String moduleName = moduleInfo.getString("module_name");
                        BCoreLog.d("module: "+ moduleName +" read success");
                        confMap.put(moduleName, moduleInfo);
                        continue;
                    }else{
                        BCoreLog.d("key: " + key + " read success");
                    }
                } else {
                    BCoreLog.d("key: " + key + " read success");
                }
                // Top-level keys from the module file overwrite keys of the same name loaded from
                // bcore_config.json.
                mBaseInfo.put(key,value.toString());
            }
        }
        // When no entry has a module_name, the method returns here and ConfigVersion is not
        // initialized by this call.
        if (confMap.isEmpty()) {
            String error = "init module config file failed, no module, please check file bcore_module_config.json";
            BCoreLog.e(error);
            return confMap;
        }

        BCoreLog.d("init module config file end");
        BCoreLog.d("module count "+ confMap.size());

        // ConfigVersion.init logs and returns early when this content does not parse to an object.
        String versionContent = AppUtils.readFileToString(context, "sp_version");
        ConfigVersion.getInstance().init(versionContent);

        BCoreLog.d("init config file end");


        return confMap;
    }

}
