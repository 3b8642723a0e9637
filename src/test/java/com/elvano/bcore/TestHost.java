package com.elvano.bcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mellerel.openapi.MelleRel;
import com.mellerel.openapi.OnMelleRelListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** Does the game's part: an activity that inits MelleRel and records every callback as "module func data". */
public class TestHost {

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Copy-on-write so answers added from another thread do not disturb the iteration in await.
     */
    public final List<String> callbacks = new CopyOnWriteArrayList<String>();

    public TestHost() {
        MelleRel.init(activity, new OnMelleRelListener() {
            @Override
            public void onMelleRel(String moduleName, String funcName, String param) {
                callbacks.add(moduleName + " " + funcName + " " + param);
            }
        });
    }

    /** Runs the main looper until a callback starting with prefix arrives (10 s at most). */
    public String await(String prefix) throws InterruptedException {
        // 200 rounds of 50 ms; idling first runs tasks posted to the main looper. The whole list
        // is searched, so an earlier matching answer is returned again.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String c : callbacks) {
                if (c.startsWith(prefix)) {
                    return c;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A parameter map from key, value, key, value... */
    public static Map<String, Object> params(Object... pairs) {
        Map<String, Object> map = new HashMap<String, Object>();
        // params("a", 1, "b", "x") gives {a=1, b=x}; an odd count throws
        // ArrayIndexOutOfBoundsException and a non-String key ClassCastException.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /** Messages logged under tag since the test began. */
    public static List<String> logs(String tag) {
        List<String> list = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            list.add(item.msg);
        }
        return list;
    }
}
