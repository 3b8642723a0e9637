/*
 * Wraps android.util.Log with one fixed tag and an on/off switch held in a static field. d and v
 * check the switch before writing; w and e do not. Only d also takes a custom tag.
 */
package com.elvano.bcore.base;

import android.util.Log;

/**
 * Static logger of the SDK. Warnings and errors are always written; debug and verbose lines only
 * after openLog(true) (MelleRel.openLog).
 */
public class BCoreLog {

    private static final String TAG = "BCore";

    private static boolean sOpen = false;

    public static void openLog(boolean open) {
        sOpen = open;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (sOpen) {
            // String.valueOf turns a null message into the text "null", so a null never reaches
            // Log.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void v(String msg) {
        if (sOpen) {
            Log.v(TAG, String.valueOf(msg));
        }
    }

    public static void w(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
