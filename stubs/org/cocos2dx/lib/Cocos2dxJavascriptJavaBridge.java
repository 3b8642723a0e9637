package org.cocos2dx.lib;

import android.util.Log;

/**
 * Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge
 * (org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge), which is outside code. The JS engine is not
 * rebuilt here, so evalString does not run the script: it logs it and prints it.
 */
public class Cocos2dxJavascriptJavaBridge {

    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    /**
     * Returns nothing here, whereas the engine's native evalString returns an int.
     */
    public static void evalString(String value) {
        Log.i(TAG, value);
        System.out.println("evalString: " + value);
    }
}
