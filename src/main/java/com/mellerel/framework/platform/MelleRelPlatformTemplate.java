/*
 * Second plug-in contract, parallel to PlatformTmp: most event and lifecycle hooks also take a
 * TemplateGameData with the role data, pay takes an int price, and openFloatWindow takes a
 * position. A TemplateGameData built by GameData.convert is a copy, so a plug-in that edits it
 * leaves the stored role data unchanged. There is no permission-result hook here.
 */
package com.mellerel.framework.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Contract of a channel plug-in whose hooks mostly receive the current game data. Loaded like a
 * PlatformTmp plug-in, through a public static getInstance().
 */
public interface MelleRelPlatformTemplate {

  void attachBaseContext(Context context);

  void applicationOnCreate(Context context);

  void init(Activity activity);

  void setActivity(Activity activity);

  void loginMode2(TemplateGameData gameData);

  void logout(TemplateGameData gameData);

  int getLogoutType();

  boolean isGuest();

  void upGradeGuest();

  /**
   * Price is an int here, against a float in PlatformTmp.pay.
   */
  void pay(int price, String productId, String productName, String productDesc, String pointRate,
    String pointName, String orderTitle, String payExtra, int channelId, TemplateGameData gameData);

  void exit(TemplateGameData gameData);

  void onExitGame(TemplateGameData gameData);

  void onCreatRole(TemplateGameData gameData);

  void onEnterGame(TemplateGameData gameData);

  void onLevelUp(TemplateGameData gameData);

  boolean hasCustomerService();

  boolean hasFloatWindow();

  boolean hasForum();

  boolean hasPlatformCenter();

  void enterCustomerService(TemplateGameData gameData);

  void openFloatWindow(int x, int y, TemplateGameData gameData);

  void closeFloatWindow();

  void openForum(TemplateGameData gameData);

  void onOpenMainPage(TemplateGameData gameData);

  void onEnterLoginView();

  void enterPlatformCenter(TemplateGameData gameData);

  void callOtherFunction(String funcName, String params);

  /**
   * Unlike PlatformTmp.onActivityResult, this also gets the role data.
   */
  void onActivityResult(int requestCode, int resultCode, Intent data, TemplateGameData gameData);

  void onConfigurationChanged(Configuration newConfig);

  void onNewIntent(Intent intent);

  void onSaveInstanceState(Bundle outState);

  void onStartGame(TemplateGameData gameData);

  /**
   * onRestartGame and onDestroy receive no game data, unlike onStartGame, onResumeGame,
   * onPauseGame and onStopGame.
   */
  void onRestartGame();

  void onResumeGame(TemplateGameData gameData);

  void onPauseGame(TemplateGameData gameData);

  void onStopGame(TemplateGameData gameData);

  void onDestroy();
}
