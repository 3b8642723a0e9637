/*
 * Lock-guarded store of role data as string pairs: every method synchronizes on the instance, and
 * toMap and convert hand out copies, so callers never hold the live map.
 */
package com.mellerel.bcore.platform.internal;

import com.mellerel.framework.platform.TemplateGameData;

import java.util.HashMap;
import java.util.Map;

/**
 * The role data the game passed to createRole, enterGame and levelUp, merged key by key.
 */
public class GameData {

  private final Map<String, String> mData = new HashMap<>();

  synchronized void update(Map<String, String> data) {
    // Merges rather than replaces: {serverId=1, roleId=a} updated with {roleId=b} becomes
    // {serverId=1, roleId=b}.
    mData.putAll(data);
  }

  synchronized void clear() {
    mData.clear();
  }

  synchronized Map<String, String> toMap() {
    return new HashMap<>(mData);
  }

  public synchronized String getServerId() {
    return mData.get("serverId");
  }

  public synchronized String getRoleId() {
    return mData.get("roleId");
  }

  public synchronized String getAccountId() {
    return mData.get("accountId");
  }

  /**
   * A copy of the role data as string pairs, as the template hooks take it.
   */
  public TemplateGameData convert() {
    return new TemplateGameData(toMap());
  }
}
