/*
 * Holds the state every module shares, the current activity and the listener for its answers. It
 * leaves the module's own work to callFunction, getModuleName and getModuleVersion. init records
 * the activity and the listener. resetActivity later swaps only the activity, so the listener
 * stays the one init was given, and a module's replies go back through getModuleListener.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.Map;

/**
 * Base of every module listed in bcore_module_config.json. BCoreModuleManager calls
 * attachBaseContext and appOnCreate once, then init; the lifecycle hooks do nothing unless a
 * module overrides them.
 */
public abstract class BCoreModule {

    protected Activity mActivity;
    protected OnModuleListener mModuleListener;
    /**
     * Set only by this class's init. A subclass that overrides init must call super.init, or
     * isInit stays false and mActivity and mModuleListener stay null.
     */
    private boolean mInit = false;

    /**
     * @param json the module's own entry of bcore_module_config.json as JSON text
     */
    public void attachBaseContext(Application app, Context base, String json) {
    }

    public void appOnCreate(Context context) {
    }

    public void init(Activity activity, Map<String, String> params, OnModuleListener listener) {
        mActivity = activity;
        mModuleListener = listener;
        mInit = true;
    }

    public void resetActivity(Activity activity) {
        mActivity = activity;
    }

    public boolean isInit() {
        return mInit;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    /**
     * The entry point that BCoreModuleManager.callFunction forwards to; the manager passes back
     * whatever this returns.
     */
    public abstract Object callFunction(String functionName, Map<String, Object> params);

    public abstract String getModuleName();

    public abstract String getModuleVersion();

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
