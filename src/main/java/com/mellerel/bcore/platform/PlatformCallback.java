/*
 * Turns platform SDK results for init, login, logout, pay, exit, order id and free-form calls into
 * JSON strings and hands them to PlatformModule.moduleCallback under a function name. Each string
 * carries "code" and "msg", and some also carry "data". Init, login and pay results also send a
 * stats event through StatsInternal, attaching PlatformData's stats map. Login and logout update
 * PlatformData and open or close the float window. Exit handling depends on BCoreUrls.isForeign,
 * and each result method returns true.
 */
package com.mellerel.bcore.platform;

import android.text.TextUtils;

import com.mellerel.bcore.platform.internal.PlatformData;
import com.mellerel.bcore.platform.internal.api.pay.PayApi;
import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.base.BCoreUrls;
import com.elvano.bcore.module.stat.StatsInternal;
import com.elvano.bcore.view.ButtonDialog;

import java.util.Map;

import org.json.JSONException;

public class PlatformCallback {

  /**
   * Holder idiom: the instance is created when getInstance first touches this class, and JVM class
   * initialisation makes that single creation thread safe.
   */
  private static class SingletonHolder {
    private static final PlatformCallback instance = new PlatformCallback();
  }

  private PlatformCallback() {

  }

  /**
   * Chooses the serializer by the type of data. A framework JSONObject or JSONArray goes into a
   * framework JSONObject so it nests as a JSON value. Anything else, such as a String or number,
   * goes through org.json. The result stays null if org.json throws.
   */
  private String convert(int ret, String msg, Object data) {

    String result = null;

    if ((data instanceof JSONObject) || (data instanceof JSONArray)) {
      JSONObject json = new JSONObject();
      json.put("code", ret);
      json.put("msg", msg);
      if (data != null) {
        json.put("data", data);
      }
      result = json.toJSONString();
    } else {
      org.json.JSONObject orgJson = new org.json.JSONObject();
      try {
        orgJson.put("code", ret);
        orgJson.put("msg", msg);
        if (data != null) {
          orgJson.put("data", data);
        }
        result = orgJson.toString();
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }

    return result;
  }

  public static final PlatformCallback getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Sends a payload that holds only "code" and "msg". Callers put their raw result string in msg.
   */
  private void moduleCallback(String funcName, int ret, String msg) {
    BCoreLog.v("moduleCallback: " + funcName + ", " + ret + ", " + msg);
    JSONObject result = new JSONObject();
    result.put("code", ret);
    result.put("msg", msg);
    PlatformModule.getInstance().moduleCallback(funcName, result.toJSONString());
  }

  /**
   * The detail string labels the data argument as msg. For example, ret 0 with data "timeout"
   * becomes "ret=0, msg=timeout". The msg argument is passed separately as the event description.
   */
  private void setStatsParams(String action, String msg, int ret, String data) {
    String result = "ret=" + ret + ", " + "msg=" + data;
    Map<String, String> dataMap = PlatformData.getInstance().getStatsData();
    StatsInternal.getInstance().report(action, msg, result, dataMap);
  }

  /**
   * Foreign builds remap 103 to code 1 and 104 to -141, and pass any other code through, without
   * calling exitGame here. Other builds show a confirm dialog on 105 and call exitGame then send 1
   * on 103. Any other code becomes -141 with ret prepended to the message, so ret 7 with data "x"
   * gives msg "7, x".
   */
  public boolean exitResult(String data, int ret) {
    BCoreLog.d("exitResult");
    BCoreLog.v("ret=" + ret + ", result=" + data);
    if (BCoreUrls.getInstance().isForeign()) {
      if (103 == ret) {
        moduleCallback("exit", 1, data);
      } else if (104 == ret) {
        moduleCallback("exit", -141, data);
      } else {
        moduleCallback("exit", ret, data);
      }

      return true;
    } else {
      if (105 == ret) {
        // No callback is sent when the dialog opens; the game hears back only after the user
        // confirms (code 1) or cancels (code -142).
        ButtonDialog
          .show(PlatformModule.getInstance().getActivity(), "退出", "确定要退出游戏吗？",
            new ButtonDialog.onDefineListener() {
              @Override
              public void onClick() {
                // The game is exited before the success callback is queued.
                PlatformHandler.getInstance().exitGame();
                PlatformCallback.this.moduleCallback("exit", 1, "exit success");
              }
            }, new ButtonDialog.onCancelListener() {
              @Override
              public void onClick() {
                PlatformCallback.this.moduleCallback("exit", -142, "exit cancel");
              }
            });
      } else if (103 == ret) {
        PlatformHandler.getInstance().exitGame();
        moduleCallback("exit", 1, data);
      } else {
        moduleCallback("exit", -141, ret + ", " + data);
      }

      return true;
    }
  }

  /**
   * Free-form result for any function name, holding code and msg with no data key.
   */
  public boolean extraResult(String funcName, int ret, String msg) {
    BCoreLog.d("extraResult");
    BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg);
    JSONObject result = new JSONObject();
    result.put("code", ret);
    result.put("msg", msg);
    PlatformModule.getInstance().moduleCallback(funcName, result.toJSONString());
    return true;
  }

  public boolean extraResult(String funcName, int ret, String msg, Object data) {
    BCoreLog.d("extraResult");
    BCoreLog.v("ret=" + ret + ", funcName=" + funcName + ", msg=" + msg + ", data=" + data);
    // Null data skips convert and sends the two-field form.
    if (data == null) {
      return extraResult(funcName, ret, msg);
    }

    String result = convert(ret, msg, data);
    // When convert fails and returns null, the data is dropped and only code and msg are sent.
    if (TextUtils.isEmpty(result)) {
      extraResult(funcName, ret, msg);
    } else {
      PlatformModule.getInstance().moduleCallback(funcName, result);
    }

    return true;
  }

  public boolean initResult(String result, int ret) {
    BCoreLog.d("initResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    String action;
    String msg;
    // Only ret 1 counts as success; every other value is reported as an init failure.
    if (ret == 1) {
      BCoreLog.d("init success");
      action = "InitCallBack";
      msg = "初始化回调成功";
    } else {
      BCoreLog.d("init failed");
      action = "Error:InitCallBack";
      msg = "初始化回调失败";
    }
    setStatsParams(action, msg, ret, result);
    moduleCallback("init", ret, result);
    return true;
  }

  public boolean loginResult(String result, int ret) {
    BCoreLog.d("loginResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    if (1 == ret) {
      // Runs before setStatsParams, which reads PlatformData.getStatsData, so the stats event sees
      // the updated data.
      PlatformData.getInstance().updateLoginData(result);
      setStatsParams("LoginCallBack", "登录回调成功", ret, result);
      if (PlatformHandler.getInstance().hasFloatWindow(null)) {
        PlatformHandler.getInstance().openFloatWindow(null);
      }
    } else {
      setStatsParams("Error:LoginCallBack", "登录回调失败", ret, result);
    }

    JSONObject json = new JSONObject();
    json.put("code", ret);
    // On success, result is parsed as a JSON object and placed under "data" with a fixed msg. On
    // failure, the raw result string becomes msg.
    if (1 == ret) {
      json.put("data", JsonUtils.parseObject(result));
      json.put("msg", "login success");
    } else {
      json.put("msg", result);
    }

    PlatformModule.getInstance().moduleCallback("login", json.toJSONString());
    return true;
  }

  public boolean logoutResult(String result, int ret, int type) {
    BCoreLog.d("logoutResult");
    BCoreLog.v("ret=" + ret + ", type" + type + ", result=" + result);
    // PlatformData is cleared and the float window closed only on success, but the logout callback
    // below is sent for any ret.
    if (1 == ret) {
      PlatformData.getInstance().clear();
      if (PlatformHandler.getInstance().hasFloatWindow(null)) {
        PlatformHandler.getInstance().closeFloatWindow(null);
      }
    }

    moduleCallback("logout", ret, result);
    if (BCoreUrls.getInstance().isForeign()) {
      return true;
    } else {
      // Only non-foreign builds with type 109 and a successful logout start a new login.
      // PlatformCallbackHandler passes 110, so its logouts never log in again.
      if (109 == type && 1 == ret) {
        PlatformHandler.getInstance().login(null);
      }

      return true;
    }
  }

  public boolean orderIdResult(String orderId) {
    BCoreLog.d("orderIdResult");
    BCoreLog.v("orderId=" + orderId);

    // Always reports code 1 with the order id as data, and queues that callback before PayApi
    // starts the payment.
    JSONObject result = new JSONObject();
    result.put("code", 1);
    result.put("msg", "get orderId success");
    result.put("data", orderId);
    PlatformModule.getInstance().moduleCallback("payOrderId", result.toJSONString());
    PayApi.get().pay();
    return true;
  }

  public boolean payResult(String result, int ret) {
    BCoreLog.d("payResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    String action;
    String msg;
    if (1 == ret) {
      action = "PayCallBack";
      msg = "支付回调成功";
    } else {
      action = "Error:PayCallBack";
      msg = "支付回调失败";
    }

    setStatsParams(action, msg, ret, result);
    moduleCallback("pay", ret, result);
    return true;
  }

  public boolean upGradeGuestResult(String result, int ret) {
    BCoreLog.d("upGradeGuestResult");
    BCoreLog.v("ret=" + ret + ", result=" + result);
    // Upgrade results go to the game under "guestUpgrade" with no stats event.
    moduleCallback("guestUpgrade", ret, result);
    return true;
  }
}
