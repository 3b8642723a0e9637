/*
 * Singleton joining three parts of the session: login pairs replaced on each login result, role
 * pairs merged through GameData, and pay pairs replaced on each pay; getStatsData flattens them
 * into one map.
 */
package com.mellerel.bcore.platform.internal;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.base.BCoreLog;
import com.elvano.bcore.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Session data of the platform module: login data (from the login result), role data (from
 * createRole, enterGame and levelUp) and pay data (what pay leaves in its params).
 */
public class PlatformData {

  private final Map<String, String> mLoginData = new HashMap<>();
  private final GameData mGameData = new GameData();
  private final Map<String, String> mPayData = new HashMap<>();

  private static class SingletonHolder {
    private static final PlatformData instance = new PlatformData();
  }

  private PlatformData() {

  }

  public static final PlatformData getInstance() {
    return SingletonHolder.instance;
  }

  /**
   * Hands out the live GameData, not a copy; its own lock guards it.
   */
  public GameData getGameData() {
    return mGameData;
  }

  /**
   * The login result must be a JSON object; its pairs replace the earlier login data.
   */
  public synchronized void updateLoginData(String result) {
    // Cleared first, so a result that fails to parse leaves login data empty rather than holding
    // the previous login's pairs.
    mLoginData.clear();
    try {
      JSONObject json = JsonUtils.parseObject(result);
      mLoginData.putAll(StringUtil.jsonToMap(json));
    } catch (Exception e) {
      BCoreLog.w("login data is not a json object: " + result);
    }
  }

  /**
   * Not synchronized on this; GameData.update takes GameData's own lock.
   */
  public void updateRoleData(Map<String, Object> params) {
    mGameData.update(toStringMap(params));
  }

  /**
   * Each pay replaces the pay data of the one before.
   */
  public synchronized void updatePayData(Map<String, Object> params) {
    mPayData.clear();
    mPayData.putAll(toStringMap(params));
  }

  /**
   * Login, role and pay data as one set of string pairs, for the stats reports.
   */
  public synchronized Map<String, String> getStatsData() {
    // Later sources win on shared keys: login accountId=u1 and role accountId=u2 give u2, and a
    // pay key overrides both.
    Map<String, String> data = new HashMap<>(mLoginData);
    data.putAll(mGameData.toMap());
    data.putAll(mPayData);
    return data;
  }

  public synchronized void clear() {
    mLoginData.clear();
    mGameData.clear();
    mPayData.clear();
  }

  /**
   * Wraps params in a JSONObject so StringUtil.jsonToMap can turn them into string pairs.
   */
  private static Map<String, String> toStringMap(Map<String, Object> params) {
    return StringUtil.jsonToMap(params == null ? null : new JSONObject(params));
  }
}
