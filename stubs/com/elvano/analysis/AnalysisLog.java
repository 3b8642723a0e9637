/*
 * Stand-in for the logger of the maker's analytics SDK (outside code, not shipped here): writes
 * to android.util.Log under the given tag.
 */
package com.elvano.analysis;

import android.util.Log;

public class AnalysisLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
