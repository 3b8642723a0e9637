/*
 * Deprecated singleton entry point for platform results, with its own copies of the code/msg
 * callback and stats helpers. Extra and logout results are forwarded to PlatformCallback.
 * Check-version, other-function and platform-init results are built here and sent through
 * PlatformModule.moduleCallback. Each result method returns true.
 */
package com.mellerel.bcore.platform;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;

import java.util.Map;

@Deprecated
public class PlatformCallbackHandler {

  private static class SingletonHolder {
    private static final PlatformCallbackHandler instance = new PlatformCallbackHandler();
  }

  private PlatformCallbackHandler() {

  }

  public static final PlatformCallbackHandler getInstance() {
    return SingletonHolder.instance;
  }

  private void moduleCallback(String funcName, int ret, String msg) {
    BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + msg);
    JSONObject result = new JSONObject();
    result.put("code", ret);
    result.put("msg", msg);
    PlatformModule.getInstance().moduleCallback(funcName, result.toJSONString());
  }

  /**
   * Same detail format as PlatformCallback: the data argument appears after "msg=".
   */
  private void setStatsParams(String action, String msg, int ret, String data) {
    String result = "ret=" + ret + ", " + "msg=" + data;
    Map<String, String> dataMap = PlatformData.getInstance().getStatsData();
    StatsInternal.getInstance().report(action, msg, result, dataMap);
  }

  public boolean callCheckVersionResult(String result, int ret, int type) {
    BCoreLog.d("callCheckVersionResult");
    BCoreLog.v("ret=" + ret + ", type=" + type + ", result=" + result);
    // Type 100 suppresses the callback entirely. Any other type sends the check-version result to
    // the game as its "init" outcome.
    if (100 != type) {
      BCoreLog.d("checkVersion callback");
      moduleCallback("init", ret, result);
    } else {
      BCoreLog.w("checkVersion is new version, can not callback!");
    }

    return true;
  }

  public boolean callExtraResult(String funcName, int ret, String msg) {
    BCoreLog.d("callExtraResult");
    return PlatformCallback.getInstance().extraResult(funcName, ret, msg);
  }

  public boolean callExtraResult(String funcName, int ret, String msg, Object data) {
    BCoreLog.d("callExtraResult");
    return PlatformCallback.getInstance().extraResult(funcName, ret, msg, data);
  }

  public boolean callLogoutResult(String result, int ret) {
    BCoreLog.d("callLogoutResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    // Fixes type to 110, so logoutResult never starts the automatic re-login that needs type 109.
    return PlatformCallback.getInstance().logoutResult(result, ret, 110);
  }

  public boolean callOtherFunctionResult(String otherFuncName, String result, int ret) {
    BCoreLog.d("callOtherFunctionResult");
    BCoreLog.v("ret=" + ret + ", funcName=" + otherFuncName + ", result=" + result);
    // The data object always carries the function name and the raw result string. msg is a fixed
    // text on success and the raw result otherwise.
    JSONObject data = new JSONObject();
    data.put("otherFuncName", otherFuncName);
    data.put("parameters", result);
    JSONObject json = new JSONObject();
    json.put("code", ret);
    json.put("data", data);
    if (1 == ret) {
      json.put("msg", "other function success");
    } else {
      json.put("msg", result);
    }

    PlatformModule.getInstance().moduleCallback("otherFunction", json.toJSONString());
    return true;
  }

  public boolean callPlatformInitResult(String result, int ret) {
    BCoreLog.d("callPlatformInitResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    // A successful init only sends a stats event and no "init" callback. Only a failure reaches
    // the game through "init".
    if (ret == 1) {
      BCoreLog.d("init success");
      setStatsParams("InitCallBack", "初始化回调成功", ret, result);
    } else {
      BCoreLog.d("init failed");
      setStatsParams("Error:InitCallBack", "初始化回调失败", ret, result);
      moduleCallback("init", ret, result);
    }

    return true;
  }
}
