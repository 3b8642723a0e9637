/*
 * Exposes the config handler to the module framework as the "config" module. initConfigFile is an
 * extra entry point, outside the module overrides, that loads the config files and returns module
 * configs keyed by module name. attachBaseContext forwards the startup JSON for merging, and
 * callFunction passes a function name such as getValue, with its parameters, through to the
 * handler.
 */
package com.elvano.bcore.module.config;

import android.app.Application;
import android.content.Context;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class ConfigModule extends BCoreModule {

    private ConfigModule() {
    }

    private static class ConfigModuleHolder {
        private static final ConfigModule instance = new ConfigModule();
    }

    public static ConfigModule getInstance() {
        return ConfigModuleHolder.instance;
    }

    public Map<String, JSONObject> initConfigFile(Context context) {
        return ConfigHandler.getInstance().initConfigFile(context);
    }

    @Override
    public void attachBaseContext(Application app, Context base, String json) {
        BCoreLog.d("attachBaseContext");
        ConfigHandler.getInstance().attachBaseContext(json);
    }

    @Override
    public Object callFunction(String functionName, Map<String, Object> params) {
        BCoreLog.d("callFunction");

        return ClassUtils.invoke(ConfigHandler.getInstance(), getModuleName(), functionName, params);
    }

    @Override
    public String getModuleName() {
        return "config";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

}
