/*
 * Static facade the game calls: init records the game's listener and starts BCoreModuleManager
 * with one shared module listener, the invoke methods call a module function by name and coerce
 * its result, and each lifecycle method forwards its callback to every module the manager returns.
 * Module answers come back through MODULE_LISTENER to the listener of the latest init.
 */
package com.mellerel.openapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreModuleManager;
import com.elvano.bcore.base.OnModuleListener;

import java.util.Map;

/**
 * The SDK's static entry: init loads the modules, invoke* calls a module function by name, and the
 * game activity forwards its lifecycle here.
 */
public class MelleRel {

    /**
     * Volatile so a module answering on another thread sees the listener of the latest init.
     */
    private static volatile OnMelleRelListener sListener;

    /** Hands each module answer to the listener of the latest init. */
    private static final OnModuleListener MODULE_LISTENER = new OnModuleListener() {
        @Override
        public void onModule(String moduleName, String funcName, String data) {
            // Read once into a local, so the null check and the call use the same listener even if
            // init replaces it in between.
            OnMelleRelListener listener = sListener;
            if (listener != null) {
                listener.onMelleRel(moduleName, funcName, data);
            } else {
                // Answers with no listener are logged and dropped, not kept for later.
                BCoreLog.w("no listener, dropped: " + moduleName + ", " + funcName + ", " + data);
            }
        }
    };

    public static void init(Activity activity, OnMelleRelListener listener) {
        BCoreLog.d("init");
        // Set before the manager's init, so answers given during that init already reach the new
        // listener.
        sListener = listener;
        BCoreModuleManager.getInstance().init(activity, MODULE_LISTENER);
    }

    /**
     * Switches the debug and verbose log lines on or off.
     */
    public static void openLog(boolean open) {
        BCoreLog.openLog(open);
    }

    public static void forbidModule(String moduleName) {
        BCoreModuleManager.getInstance().setModuleForbid(moduleName);
    }

    public static void invoke(String moduleName, String functionName, Map<String, Object> params) {
        // The result is discarded; the typed variants below return it.
        BCoreModuleManager.getInstance().callFunction(moduleName, functionName, params);
    }

    /**
     * @return the result's text, or null when there is no result
     */
    public static String invokeString(String moduleName, String functionName, Map<String, Object> params) {
        Object result = BCoreModuleManager.getInstance().callFunction(moduleName, functionName, params);
        // Any non-null result is turned to text, e.g. an Integer 5 gives "5".
        return result == null ? null : result.toString();
    }

    /**
     * @return the result when it is an Integer, else 0
     */
    public static int invokeInt(String moduleName, String functionName, Map<String, Object> params) {
        Object result = BCoreModuleManager.getInstance().callFunction(moduleName, functionName, params);
        // No widening: a Long 5 or a Double 1.0 gives 0, as does null, so 0 does not tell a
        // missing result from a real zero.
        return result instanceof Integer ? (Integer) result : 0;
    }

    /**
     * @return the result when it is a Float, else 0f
     */
    public static float invokeFloat(String moduleName, String functionName, Map<String, Object> params) {
        Object result = BCoreModuleManager.getInstance().callFunction(moduleName, functionName, params);
        // Only a Float counts; a Double 1.5 gives 0f.
        return result instanceof Float ? (Float) result : 0f;
    }

    /**
     * @return the result when it is a Boolean, else false
     */
    public static boolean invokeBool(String moduleName, String functionName, Map<String, Object> params) {
        Object result = BCoreModuleManager.getInstance().callFunction(moduleName, functionName, params);
        // Only a Boolean counts; the String "true" gives false.
        return result instanceof Boolean ? (Boolean) result : false;
    }

    public static void onStart() {
        // Modules are called in getModules order; an exception from one ends the loop, so later
        // modules miss the callback. The other lifecycle methods loop the same way.
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onStart();
        }
    }

    public static void onRestart() {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onRestart();
        }
    }

    public static void onResume() {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onResume();
        }
    }

    public static void onPause() {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onPause();
        }
    }

    public static void onStop() {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onStop();
        }
    }

    public static void onDestroy() {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every module gets every result whatever the requestCode, so each must recognize its own
        // codes.
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        // All modules write into the same Bundle, so equal keys from two modules overwrite each
        // other.
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onSaveInstanceState(outState);
        }
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BCoreModule module : BCoreModuleManager.getInstance().getModules()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
