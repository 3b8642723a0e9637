/*
 * Singleton that logs each pay step and reports it to StatsInternal as an event id, a description
 * and a detail text, together with a PlatformData stats snapshot taken at that moment; consume
 * also parses the game's orders and answers through PlatformCallback.
 */
package com.mellerel.bcore.platform.internal.api.pay;

import com.elvano.android.framework.json.JSON;
import com.elvano.android.framework.json.JSONArray;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.module.stat.StatsInternal;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.bcore.platform.internal.PlatformData;

/**
 * The platform's own pay bookkeeping: each step is reported to the internal stats with the
 * session's stats data.
 */
public class PayApi {

  private static class SingletonHolder {
    private static final PayApi instance = new PayApi();
  }

  private PayApi() {

  }

  public static final PayApi get() {
    return SingletonHolder.instance;
  }

  private void report(String eventId, String desc, String stack) {
    BCoreLog.d("PayApi " + eventId);
    StatsInternal.getInstance().report(eventId, desc, stack, PlatformData.getInstance().getStatsData());
  }

  public void init() {
    report("PayInit", "支付初始化", "");
  }

  public void enterGame() {
    report("PayEnterGame", "支付进入游戏", "");
  }

  /**
   * Called once the channel has announced the order id.
   */
  public void pay() {
    report("PayOrderId", "支付获取订单号", "");
  }

  public void exit() {
    report("PayExit", "支付退出游戏", "");
  }

  /**
   * Answers the game under "consume": code 1 with the orders when they are a JSON array or
   * object, -1 when they are not.
   */
  public void consume(String orders) {
    // Reported before parsing, so unparsable orders still reach the stats, as the raw detail text.
    report("Consume", "消耗订单", orders);
    Object json = null;
    try {
      json = JSON.parse(orders);
    } catch (Exception e) {
      BCoreLog.w("consume orders is not json: " + orders);
    }
    // Anything else, including the null left by a failed parse, takes the -1 branch.
    if (json instanceof JSONArray || json instanceof JSONObject) {
      // The parsed value, not the original text, is handed on.
      PlatformCallback.getInstance().extraResult("consume", 1, "consume success", json);
    } else {
      PlatformCallback.getInstance().extraResult("consume", -1, "consume failed, orders is not a json array or object");
    }
  }
}
