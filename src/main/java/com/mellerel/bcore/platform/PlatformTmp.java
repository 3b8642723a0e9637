/*
 * Hooks a channel plug-in implements so the platform module can drive it: Application-stage and
 * activity setup, account and pay requests, role and exit events, optional features that are
 * queried and then opened, and the activity lifecycle, one callback per method. No hook receives
 * game data, which sets it apart from MelleRelPlatformTemplate. PlatformClass.funcHandler is the
 * wrapper that runs such hooks, on the activity's UI thread by default and with their exceptions
 * caught.
 */
package com.mellerel.bcore.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Contract of a channel plug-in (login and/or pay) whose hooks take no game data. The class named
 * by an sdk_list entry's jar_name is loaded through its public static getInstance(); it answers
 * through PlatformCallback.
 */
public interface PlatformTmp {

  void attachBaseContext(Context context);

  void appOnCreate(Context context);

  void init(Activity activity);

  void setActivity(Activity activity);

  void login();

  void logout();

  int getLogoutType();

  boolean isGuest();

  void upGradeGuest();

  /**
   * The price is a float here, while MelleRelPlatformTemplate.pay takes an int.
   */
  void pay(float price, String productId, String productName, String productDesc, String pointRate,
    String pointName, String orderTitle, String payExtra, int channelId);

  void exit();

  void onExitGame();

  void onCreateRole();

  void onEnterGame();

  void onLevelUp();

  boolean hasCustomerService();

  boolean hasFloatWindow();

  boolean hasForum();

  boolean hasUserCenter();

  void openCustomerService();

  void openFloatWindow();

  void closeFloatWindow();

  void openForum();

  void openMainPage();

  void openLoginPage();

  void openUserCenter();

  void otherFunction(String funcName, String params);

  void onActivityResult(int requestCode, int resultCode, Intent data);

  void onConfigurationChanged(Configuration newConfig);

  void onNewIntent(Intent intent);

  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

  void onSaveInstanceState(Bundle outState);

  void onStart();

  void onRestart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();
}
