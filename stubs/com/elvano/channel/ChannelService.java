/*
 * Stand-in for a channel's sign-in and billing service (outside code, not shipped here), loaded
 * by the platform module from the jar_name of its sdk_list entry. It answers through
 * PlatformCallback as a channel does: init and login succeed with an account taken from the
 * device, logout and guest upgrade succeed, exit returns 105 so the SDK's own confirm runs, and
 * its capabilities and logout type come from its sdk_list entry. Pay announces an order id and
 * then answers unpaid.
 * Each call is written as one JSON line to System.out and android.util.Log (tag "ChannelService");
 * no server is reached.
 */
package com.elvano.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.elvano.bcore.utils.DeviceUtil;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.PlatformCallbackHandler;
import com.mellerel.bcore.platform.PlatformHandler;
import com.mellerel.bcore.platform.PlatformTmp;
import com.mellerel.bcore.platform.internal.PlatformConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class ChannelService implements PlatformTmp {

  private static final String TAG = "ChannelService";

  /** Pay answer code for an order that was not paid. */
  private static final int PAY_UNPAID = -1;

  private static final ChannelService instance = new ChannelService();

  private Context mContext;
  private Activity mActivity;
  private String mAccountId;
  private boolean mUpgraded = false;

  private ChannelService() {
  }

  public static ChannelService getInstance() {
    return instance;
  }

  /** This plug-in's own sdk_list entry. */
  private Map<String, String> config() {
    return PlatformConfig.getInstance().getMap(PlatformHandler.getInstance().getLoginSdkId());
  }

  private boolean flag(String key) {
    return "1".equals(config().get(key));
  }

  @Override
  public void attachBaseContext(Context context) {
    mContext = context;
    log("attachBaseContext", null);
  }

  @Override
  public void appOnCreate(Context context) {
    mContext = context;
    log("appOnCreate", null);
  }

  @Override
  public void init(Activity activity) {
    mActivity = activity;
    log("init", null);
    PlatformCallback.getInstance().initResult("init success", 1);
  }

  @Override
  public void setActivity(Activity activity) {
    mActivity = activity;
    log("setActivity", null);
  }

  @Override
  public void login() {
    Context context = mActivity != null ? mActivity : mContext;
    String deviceId = DeviceUtil.getNewDeviceID(context);
    mAccountId = "ch_" + ("0".equals(deviceId) ? DeviceUtil.getUniquePseudoID() : deviceId);
    JSONObject data = new JSONObject();
    try {
      data.put("accountId", mAccountId);
      data.put("token", UUID.randomUUID().toString().replace("-", ""));
    } catch (JSONException e) {
      Log.w(TAG, e.toString());
    }
    log("login", data);
    PlatformCallback.getInstance().loginResult(data.toString(), 1);
  }

  @Override
  public void logout() {
    log("logout", mAccountId);
    mAccountId = null;
    PlatformCallback.getInstance().logoutResult("logout success", 1, getLogoutType());
  }

  @Override
  public int getLogoutType() {
    try {
      return Integer.parseInt(config().get("logout_type"));
    } catch (Exception e) {
      return 0;
    }
  }

  @Override
  public boolean isGuest() {
    return flag("is_guest") && !mUpgraded;
  }

  @Override
  public void upGradeGuest() {
    log("upGradeGuest", mAccountId);
    mUpgraded = true;
    PlatformCallback.getInstance().upGradeGuestResult("upgrade success", 1);
  }

  @Override
  public void pay(float price, String productId, String productName, String productDesc,
    String pointRate, String pointName, String orderTitle, String payExtra, int channelId) {
    String orderId = UUID.randomUUID().toString().replace("-", "");
    JSONObject order = new JSONObject();
    try {
      order.put("orderId", orderId);
      order.put("price", (double) price);
      order.put("productId", productId);
      order.put("channelId", channelId);
      order.put("payExtra", payExtra);
    } catch (JSONException e) {
      Log.w(TAG, e.toString());
    }
    log("pay", order);
    PlatformCallback.getInstance().orderIdResult(orderId);
    PlatformCallback.getInstance().payResult("order " + orderId + " unpaid", PAY_UNPAID);
  }

  @Override
  public void exit() {
    log("exit", null);
    PlatformCallback.getInstance().exitResult("exit", 105);
  }

  @Override
  public void onExitGame() {
    log("onExitGame", mAccountId);
  }

  @Override
  public void onCreateRole() {
    log("onCreateRole", mAccountId);
  }

  @Override
  public void onEnterGame() {
    log("onEnterGame", mAccountId);
  }

  @Override
  public void onLevelUp() {
    log("onLevelUp", mAccountId);
  }

  @Override
  public boolean hasCustomerService() {
    return flag("has_customer_service");
  }

  @Override
  public boolean hasFloatWindow() {
    return flag("has_float_window");
  }

  @Override
  public boolean hasForum() {
    return flag("has_forum");
  }

  @Override
  public boolean hasUserCenter() {
    return flag("has_user_center");
  }

  @Override
  public void openCustomerService() {
    log("openCustomerService", null);
  }

  @Override
  public void openFloatWindow() {
    log("openFloatWindow", null);
  }

  @Override
  public void closeFloatWindow() {
    log("closeFloatWindow", null);
  }

  @Override
  public void openForum() {
    log("openForum", null);
  }

  @Override
  public void openMainPage() {
    log("openMainPage", null);
  }

  @Override
  public void openLoginPage() {
    log("openLoginPage", null);
  }

  @Override
  public void openUserCenter() {
    log("openUserCenter", mAccountId);
  }

  /**
   * Answers every extra function by echoing its parameters back under "otherFunction".
   */
  @Override
  public void otherFunction(String funcName, String params) {
    log("otherFunction", funcName + " " + params);
    PlatformCallbackHandler.getInstance().callOtherFunctionResult(funcName, params, 1);
  }

  /**
   * A channel method the platform module reaches by name (getFuncClass) for a function it does
   * not know itself: the account that is signed in, or "" before login.
   */
  public String getAccount(Map<String, Object> params) {
    log("getAccount", mAccountId);
    return mAccountId == null ? "" : mAccountId;
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    log("onActivityResult", requestCode + " " + resultCode);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    log("onConfigurationChanged", null);
  }

  @Override
  public void onNewIntent(Intent intent) {
    log("onNewIntent", null);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    log("onRequestPermissionsResult", String.valueOf(requestCode));
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    log("onSaveInstanceState", null);
  }

  @Override
  public void onStart() {
    log("onStart", null);
  }

  @Override
  public void onRestart() {
    log("onRestart", null);
  }

  @Override
  public void onResume() {
    log("onResume", null);
  }

  @Override
  public void onPause() {
    log("onPause", null);
  }

  @Override
  public void onStop() {
    log("onStop", null);
  }

  @Override
  public void onDestroy() {
    log("onDestroy", null);
  }

  private static void log(String call, Object value) {
    JSONObject line = new JSONObject();
    try {
      line.put("sdk", "channel");
      line.put("call", call);
      if (value != null) {
        line.put("value", value);
      }
    } catch (JSONException e) {
      Log.w(TAG, e.toString());
    }
    String text = line.toString();
    System.out.println(text);
    Log.i(TAG, text);
  }
}
