/*
 * HashMap subclass whose constructor copies the given pairs, so later changes to the source map do
 * not show here.
 */
package com.mellerel.framework.platform;

import java.util.HashMap;
import java.util.Map;

/**
 * The game data handed to MelleRelPlatformTemplate hooks: the role data as string pairs, a copy
 * taken when the hook is called.
 */
public class TemplateGameData extends HashMap<String, String> {

  public TemplateGameData(Map<String, String> data) {
    super(data);
  }
}
