/*
 * Process-wide singleton keeping one config map per sdk id behind a lock; getMap returns a fresh
 * map, either empty or copied.
 */
package com.mellerel.bcore.platform.internal;

import java.util.HashMap;
import java.util.Map;

/**
 * Each sdk_list entry of the platform module, as string pairs, by its sdk id; a plug-in reads its
 * own entry back with getMap.
 */
public class PlatformConfig {

  private final Map<String, Map<String, String>> mConfigs = new HashMap<>();

  private static class SingletonHolder {
    private static final PlatformConfig instance = new PlatformConfig();
  }

  private PlatformConfig() {

  }

  public static final PlatformConfig getInstance() {
    return SingletonHolder.instance;
  }

  public synchronized void setMap(Map<String, String> map, String sdkId) {
    // Stores the given map itself; a later call with the same sdkId replaces the entry.
    mConfigs.put(sdkId, map);
  }

  /**
   * Empty when no entry has this sdk id.
   */
  public synchronized Map<String, String> getMap(String sdkId) {
    Map<String, String> map = mConfigs.get(sdkId);
    return map == null ? new HashMap<String, String>() : new HashMap<>(map);
  }
}
