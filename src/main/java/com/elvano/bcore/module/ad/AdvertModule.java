/*
 * Registers the ad feature with the module framework under the name "advert" and hands all work to
 * the AdvertHandler singleton. At attach time, a plugin that cannot be created makes this module
 * forbid itself through the module manager, and the handler still guards each call on its own.
 * Handler methods with no override here, such as open and track, are reached through callFunction,
 * which passes the handler to ClassUtils.invoke.
 */
package com.elvano.bcore.module.ad;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.util.Map;

public class AdvertModule extends BCoreModule {

    private AdvertModule() {
    }

    private static class AdvertModuleHolder {
        private static final AdvertModule instance = new AdvertModule();
    }

    public static AdvertModule getInstance() {
        return AdvertModuleHolder.instance;
    }

    @Override
    public void attachBaseContext(Application app, Context base, String json) {
        BCoreLog.d("attachBaseContext");
        // The handler returns false only when the ad plugin class could not be created; in that
        // case the module is marked forbidden under its own name.
        if (!AdvertHandler.getInstance().attachBaseContext(json)) {
            BCoreLog.w("advert module init failed");
            BCoreModuleManager.getInstance().setModuleForbid(getModuleName());
        }
    }


    @Override
    public Object callFunction(String functionName, Map<String, Object> params) {
        BCoreLog.d("callFunction");
        // Passes the handler as the target, together with the module name, the requested function
        // name and the raw parameter map, and returns the result unchanged.
        return ClassUtils.invoke(AdvertHandler.getInstance(), getModuleName(), functionName, params);
    }

    @Override
    public String getModuleName() {
        // This name is also the one passed to setModuleForbid and to ClassUtils.invoke.
        return "advert";
    }

    @Override
    public String getModuleVersion() {
        return "1.0.0";
    }

    @Override
    public void init(Activity app, Map<String, String> params, OnModuleListener listener) {
        // The base init runs before the handler receives the activity; the listener is forwarded,
        // but AdvertHandler.init does not use it.
        super.init(app, params, listener);
        BCoreLog.d("init");
        AdvertHandler.getInstance().init(app,listener);
    }

    @Override
    public void onPause() {
        BCoreLog.d("onPause");
        AdvertHandler.getInstance().onPause();
    }

    @Override
    public void onResume() {
        BCoreLog.d("onResume");
        AdvertHandler.getInstance().onResume();
    }

    @Override
    public void onStart() {
        BCoreLog.d("onStart");
        AdvertHandler.getInstance().onStart();
    }

    @Override
    public void onStop() {
        BCoreLog.d("onStop");
        AdvertHandler.getInstance().onStop();
    }
}
