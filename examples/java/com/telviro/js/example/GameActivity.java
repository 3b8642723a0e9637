/*
 * Game activity that starts the platform bridge in onCreate and hands each lifecycle, intent,
 * activity-result, configuration, saved-state and permission callback on to the matching MelleRel
 * static method. Every override calls super first, so the Cocos2dx base class has done its own
 * work before the call is forwarded.
 */
package com.telviro.js.example;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.mellerel.openapi.MelleRel;
import com.telviro.js.BCoreForJs;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Example game activity: the host's part of the bridge. It starts the SDK through the JS bridge
 * and forwards its lifecycle to MelleRel.
 */
public class GameActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passes this activity to initPlatform only after super.onCreate has returned.
        BCoreForJs.initPlatform(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MelleRel.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // After onStop the activity comes back through onRestart and then onStart, so both calls
        // are forwarded in that order.
        MelleRel.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MelleRel.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MelleRel.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MelleRel.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MelleRel.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        MelleRel.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MelleRel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MelleRel.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwarded after super has written its own state, so both write into the same bundle.
        MelleRel.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MelleRel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
