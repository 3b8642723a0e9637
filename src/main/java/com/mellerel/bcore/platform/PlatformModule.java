/*
 * Plugs the platform SDK into BCore as the "platform" module. It forwards application and activity
 * lifecycle events to PlatformHandler and dispatches callFunction by name to PlatformHandler or to
 * an object it supplies. moduleCallback delivers result strings to the registered OnModuleListener
 * on a HandlerThread created in init. Delivery waits 150 ms, holds while the activity is paused,
 * then posts to the UI thread. onPause and onResume toggle the shared resumed flag.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.Toast;

import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreModule;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.base.OnModuleListener;
import com.elvano.bcore.utils.ClassUtils;

import java.lang.reflect.Method;
import java.util.Map;

public class PlatformModule extends BCoreModule {

  /**
   * Set only in init; moduleCallback uses it unchecked, so init must run before any callback is
   * sent.
   */
  private Handler mHandler;

  /**
   * Starts true so callbacks sent before the first onPause go straight through. It is volatile
   * because the main thread writes it and the callback thread reads it.
   */
  private volatile boolean resumed = true;

  private static class SingletonHolder {
    private static final PlatformModule instance = new PlatformModule();
  }

  private PlatformModule() {

  }

  public static final PlatformModule getInstance() {
    return SingletonHolder.instance;
  }

  @Override
  public void appOnCreate(Context app) {
    BCoreLog.d("applicationOnCreate");
    PlatformHandler.getInstance().appOnCreate(app.getApplicationContext());
  }

  @Override
  public void attachBaseContext(Application application, Context base, String classname) {
    BCoreLog.d("attachBaseContext");
    PlatformHandler.getInstance().attachBaseContext(base, classname);
  }

  @Override
  public Object callFunction(String funcName, Map<String, Object> params) {
    BCoreLog.d("callFunction");
    // Returns null without dispatching when the module has not been initialised.
    if (!isInit()) {
      BCoreLog.w("platform module uninit, please init");
      return null;
    } else {
      Object target = null;
      // getDeclaredMethods lists only methods declared on PlatformHandler's runtime class, not
      // inherited ones. A name match selects the handler whatever the parameter types.
      Method[] methods = PlatformHandler.getInstance().getClass().getDeclaredMethods();

      for (Method method : methods) {
        if (method.getName().equals(funcName)) {
          target = PlatformHandler.getInstance();
          break;
        }
      }

      if (null == target) {
        // When the handler declares no such method, the target comes from getFuncClass, and
        // ClassUtils.invoke receives it with the module name and params.
        target = PlatformHandler.getInstance().getFuncClass(funcName);
      }

      return ClassUtils.invoke(target, "platform", funcName, params);
    }
  }

  @Override
  public String getModuleName() {
    return "platform";
  }

  @Override
  public String getModuleVersion() {
    return "4.1.4";
  }

  @Override
  public void init(Activity activity, final Map<String, String> params, OnModuleListener listener) {
    super.init(activity, params, listener);
    BCoreLog.d("init");
    // A non-zero mUrlType shows a toast naming the first URL.
    if (BCoreUrls.getInstance().mUrlType != 0) {
      Toast.makeText(activity, "当前网络受到控制,首先链接为：" + BCoreUrls.getInstance().getFirstUrl(),
        Toast.LENGTH_SHORT).show();
    }

    // Each init call starts a fresh HandlerThread and replaces mHandler. All callbacks run in
    // order on this one thread.
    HandlerThread ht = new HandlerThread("platformcallback");
    ht.start();
    mHandler = new Handler(ht.getLooper());
    // The logo is closed with the init params before PlatformHandler.init is called.
    PlatformHandler.getInstance().closeLogo(params);
    PlatformHandler.getInstance().init(activity);
  }

  public boolean moduleCallback(final String funcName, final String data) {
    BCoreLog.d("moduleCallback: " + funcName + ", " + data);
    // Returns false and drops the callback when no listener is registered. true means only that
    // the callback was queued, not that it was delivered.
    if (mModuleListener == null) {
      BCoreLog.w("modulelistener is null, callback failed");
      return false;
    } else {
      // Runs after a 150 ms delay on the callback thread.
      mHandler.postDelayed(new Runnable() {

        @Override
        public void run() {
          // hold the callback while the activity is paused
          while (!resumed) {
            // Polls every 150 ms. A missing or finishing activity ends the wait and drops this
            // callback, and later callbacks queue behind the wait.
            Activity act = getInstance().getActivity();
            if (act == null || act.isFinishing()) {
              return;
            }
            try {
              Thread.sleep(150);
            } catch (InterruptedException e) {
            }
          }
          Activity activity = getInstance().getActivity();
          // The activity is rechecked after the wait, and the callback is dropped if it is gone.
          if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {

              @Override
              public void run() {
                BCoreLog.v("callback: " + funcName + ", " + data);
                // The listener is called on the UI thread with module name "platform".
                mModuleListener.onModule("platform", funcName, data);
              }

            });
          }
        }
      }, 150);
      return true;
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    BCoreLog.d("onActivityResult");
    PlatformHandler.getInstance().onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    BCoreLog.d("onConfigurationChanged");
    PlatformHandler.getInstance().onConfigurationChanged(newConfig);
  }

  @Override
  public void onDestroy() {
    BCoreLog.d("onDestroy");
    PlatformHandler.getInstance().onDestroy();
  }

  @Override
  public void onNewIntent(Intent intent) {
    BCoreLog.d("onNewIntent");
    PlatformHandler.getInstance().onNewIntent(intent);
  }

  @Override
  public void onPause() {
    BCoreLog.d("onPause");
    // The flag is cleared before the handler's onPause, so callbacks sent from now on are held.
    resumed = false;
    PlatformHandler.getInstance().onPause();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    BCoreLog.d("onRequestPermissionsResult");
    PlatformHandler.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onRestart() {
    BCoreLog.d("onRestart");
    PlatformHandler.getInstance().onRestart();
  }

  @Override
  public void onResume() {
    BCoreLog.d("onResume");
    // Setting the flag releases any callback waiting in the polling loop on its next 150 ms check.
    resumed = true;
    PlatformHandler.getInstance().onResume();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    BCoreLog.d("onSaveInstanceState");
    PlatformHandler.getInstance().onSaveInstanceState(outState);
  }

  @Override
  public void onStart() {
    BCoreLog.d("onStart");
    PlatformHandler.getInstance().onStart();
  }

  @Override
  public void onStop() {
    BCoreLog.d("onStop");
    PlatformHandler.getInstance().onStop();
  }

  @Override
  public void resetActivity(Activity activity) {
    // The base class is updated before PlatformHandler receives the new activity.
    super.resetActivity(activity);
    PlatformHandler.getInstance().resetActivity(activity);
  }
}
