/*
 * Guarded runner for plug-in hooks: the two slots only show whether any plug-in is loaded, while
 * the Runnable makes the actual call. The short overloads default to no error handler and
 * UI-thread dispatch.
 */
package com.mellerel.bcore.platform.internal.common.other;

import android.app.Activity;
import android.util.Log;

import com.elvano.bcore.base.BCoreLog;
import com.mellerel.bcore.platform.PlatformModule;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.framework.platform.MelleRelPlatformTemplate;

/**
 * Runs a plug-in hook for a (PlatformTmp, MelleRelPlatformTemplate) pair of slots.
 */
public class PlatformClass {

  /**
   * Receives the exception a hook threw.
   */
  public interface ImplErrornable {
    void run(Exception e);
  }

  public static void funcHandler(PlatformTmp tmp, MelleRelPlatformTemplate temp, Runnable runnable) {
    funcHandler(tmp, temp, runnable, null, true);
  }

  public static void funcHandler(PlatformTmp tmp, MelleRelPlatformTemplate temp, Runnable runnable,
    ImplErrornable errornable) {
    funcHandler(tmp, temp, runnable, errornable, true);
  }

  public static void funcHandler(PlatformTmp tmp, MelleRelPlatformTemplate temp, Runnable runnable,
    boolean onUiThread) {
    funcHandler(tmp, temp, runnable, null, onUiThread);
  }

  /**
   * Does nothing but log when both slots are null. Otherwise the hook runs on the platform
   * activity's UI thread, or in place when onUiThread is false or there is no activity yet. An
   * exception goes to errornable when one is given, else to the log.
   */
  public static void funcHandler(PlatformTmp tmp, MelleRelPlatformTemplate temp, final Runnable runnable,
    final ImplErrornable errornable, boolean onUiThread) {
    // Only one slot needs to be set; the Runnable must pick the non-null one, and an exception
    // from calling the null one is caught below like any other.
    if (tmp == null && temp == null) {
      BCoreLog.w("platform impl is null, can not call this interface");
      return;
    }
    Runnable task = new Runnable() {
      @Override
      public void run() {
        try {
          runnable.run();
        } catch (Exception e) {
          if (errornable != null) {
            errornable.run(e);
          } else {
            BCoreLog.w("platform impl failed: " + Log.getStackTraceString(e));
          }
        }
      }
    };
    Activity activity = PlatformModule.getInstance().getActivity();
    if (onUiThread && activity != null) {
      // runOnUiThread runs at once when already on the UI thread and otherwise posts, so from a
      // background thread this returns before the hook runs and its failure never reaches the
      // caller.
      activity.runOnUiThread(task);
    } else {
      task.run();
    }
  }
}
