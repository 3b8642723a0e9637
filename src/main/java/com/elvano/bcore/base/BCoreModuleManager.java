/*
 * Process-wide singleton that owns the module list. init reads the module configs through
 * ConfigModule, sets up BCoreUrls and loads each class named by module_class. It then runs three
 * passes over the loaded modules: attachBaseContext, appOnCreate, then init. callFunction looks a
 * module up by name and forwards the call. Forbidding only hides a module, and every method that
 * touches mModules or mForbidden holds the instance lock.
 */
package com.elvano.bcore.base;

import android.app.Activity;
import android.app.Application;

import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.module.config.ConfigModule;
import com.elvano.bcore.utils.ClassUtils;
import com.elvano.bcore.utils.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Loads the modules listed in bcore_module_config.json on the first init and routes calls to
 * them by module name. A forbidden module gets no further calls.
 */
public class BCoreModuleManager {

    private static final String SDK_VERSION = "1.0.0";

    /** Loaded modules by name, "platform" last. */
    private final Map<String, BCoreModule> mModules = new LinkedHashMap<String, BCoreModule>();
    private final Set<String> mForbidden = new HashSet<String>();
    private boolean mLoaded = false;
    private Activity mActivity;
    private OnModuleListener mModuleListener;

    private BCoreModuleManager() {
    }

    /**
     * The holder class is initialised on the first getInstance, which the JVM makes thread-safe,
     * so the instance is created once without locking.
     */
    private static class BCoreModuleManagerHolder {
        private static final BCoreModuleManager instance = new BCoreModuleManager();
    }

    public static BCoreModuleManager getInstance() {
        return BCoreModuleManagerHolder.instance;
    }

    /**
     * The first call reads the config and loads, attaches, creates and inits every listed module.
     * A later call with another activity hands it to the live modules through resetActivity.
     */
    public synchronized void init(Activity activity, OnModuleListener listener) {
        BCoreLog.d("module manager init");
        // Replaced on every call, even after loading; the modules themselves keep the listener
        // passed to their own init.
        mModuleListener = listener;
        if (mLoaded) {
            if (activity != null && activity != mActivity) {
                mActivity = activity;
                for (BCoreModule module : getModules()) {
                    module.resetActivity(activity);
                }
            }
            return;
        }
        mLoaded = true;
        mActivity = activity;
        // On the first call the activity must not be null, since the application is taken from it.
        Application app = activity.getApplication();

        // A copy, so moving platform below does not reorder the map ConfigModule returned.
        Map<String, JSONObject> configs = new LinkedHashMap<String, JSONObject>(
                ConfigModule.getInstance().initConfigFile(activity));
        BCoreUrls.getInstance().init();
        // platform reports to stats in its init, so it comes after the stats module
        if (configs.containsKey("platform")) {
            // Removing and re-putting moves the key to the end of the insertion order: stats,
            // platform, ad becomes stats, ad, platform.
            configs.put("platform", configs.remove("platform"));
        }

        for (Map.Entry<String, JSONObject> entry : configs.entrySet()) {
            String name = entry.getKey();
            if (isForbidden(name)) {
                BCoreLog.w("module " + name + " is forbidden, not loaded");
                continue;
            }
            // The class name comes from the module's own config entry; a class that cannot be
            // loaded gives null and the module is skipped.
            BCoreModule module = ClassUtils.classLoading(entry.getValue().getString("module_class"));
            if (module == null) {
                BCoreLog.w("module " + name + " failed to load");
                continue;
            }
            mModules.put(name, module);
            // Each module is attached right after it is loaded, while appOnCreate waits until
            // every module is loaded.
            module.attachBaseContext(app, app, entry.getValue().toJSONString());
        }
        for (BCoreModule module : getModules()) {
            module.appOnCreate(app);
        }
        for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
            // Checked again because setModuleForbid can be called during the earlier passes; the
            // lock is reentrant, so a module calling it on this thread does not block.
            if (!isForbidden(entry.getKey())) {
                // Each module receives its config entry flattened to string values; nested objects
                // arrive as JSON text.
                entry.getValue().init(activity, StringUtil.jsonToMap(configs.get(entry.getKey())), listener);
            }
        }
        BCoreLog.d("module manager init end, modules: " + mModules.keySet());
    }

    /**
     * Modules that are loaded and not forbidden, in load order.
     */
    public synchronized List<BCoreModule> getModules() {
        List<BCoreModule> list = new ArrayList<BCoreModule>();
        for (Map.Entry<String, BCoreModule> entry : mModules.entrySet()) {
            if (!isForbidden(entry.getKey())) {
                list.add(entry.getValue());
            }
        }
        return list;
    }

    /**
     * @return the module's result, or null when the module is unknown or forbidden
     */
    public Object callFunction(String moduleName, String functionName, Map<String, Object> params) {
        BCoreModule module;
        // Only the lookup holds the lock; the module call runs outside it, so a slow or re-entrant
        // module does not block the manager.
        synchronized (this) {
            module = isForbidden(moduleName) ? null : mModules.get(moduleName);
        }
        if (module == null) {
            BCoreLog.w("module " + moduleName + " is not loaded or forbidden, " + functionName + " ignored");
            return null;
        }
        return module.callFunction(functionName, params);
    }

    public synchronized void setModuleForbid(String moduleName) {
        BCoreLog.d("forbid module: " + moduleName);
        // The module stays in mModules but is hidden from getModules and callFunction; forbidding
        // it before the first init keeps it from being loaded at all.
        mForbidden.add(moduleName);
    }

    private boolean isForbidden(String moduleName) {
        return mForbidden.contains(moduleName);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public OnModuleListener getModuleListener() {
        return mModuleListener;
    }

    public String getSdkVersion() {
        return SDK_VERSION;
    }
}
