/*
 * Calls the tools module the way a game would, through MelleRel: device and app values, key-value
 * storage, clipboard and brightness, and the alert dialog or toast. str wraps invokeString.
 * buttons walks a view tree depth first and collects each Button in layout order, which is how the
 * alert's buttons are found among the windows Robolectric tracks. Before asserting, the main
 * looper is idled so that work posted to the UI thread has run.
 */
package com.elvano.bcore.module.tools;

import static com.elvano.bcore.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.Button;

import com.elvano.bcore.TestHost;
import com.mellerel.openapi.MelleRel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ToolsModuleTest {

    private static String str(String function, Map<String, Object> params) {
        return MelleRel.invokeString("tools", function, params);
    }

    private static List<Button> buttons(View view, List<Button> found) {
        if (view instanceof Button) {
            found.add((Button) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                buttons(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void deviceAndAppValues() throws Exception {
        TestHost host = new TestHost();
        assertEquals("com.elvano.bcore", str("getPackageName", null));
        assertEquals("BCore SDK", str("getAppName", null));
        assertEquals(1, MelleRel.invokeInt("tools", "getVersionCode", null));
        assertEquals("1.0.0", str("getVersionName", null));
        // Country and language follow the JVM's default Locale, so the test holds in any locale.
        assertEquals(Locale.getDefault().getCountry(), str("getCountry", null));
        assertEquals(Locale.getDefault().getLanguage(), str("getLanguage", null));
        // imei_androidid_0; this device has no telephony service, so "0_0_0" and no IMSI
        assertEquals("0_0_0", str("getDeviceId", null));
        String androidId = Settings.Secure.getString(host.activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        // When ANDROID_ID is null, the expected value is "0".
        assertEquals(androidId == null ? "0" : androidId, str("getNewDeviceId", null));
        assertEquals("0", str("getIMSIValue", null));
        assertEquals("com.elvano.bcore", new JSONObject(str("getCollectionData", null)).getString("bundle_id"));
        // meta-data of the manifest
        assertEquals("demo", str("getMetaData", params("key", "bcore_channel")));
        // An absent meta-data key gives an empty string, while a null params map gives null.
        assertEquals("", str("getMetaData", params("key", "no_such_meta")));
        assertNull(str("getMetaData", null));
    }

    @Test
    public void saveDataThenGetData() {
        new TestHost();
        // Each save returns true. A later save under the same key replaces the value, and ints
        // come back as strings.
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "level", "value", 7)));
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "name", "value", "hero")));
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "level", "value", 8)));
        assertEquals("8", str("getData", params("key", "level")));
        assertEquals("hero", str("getData", params("key", "name")));
        // multi-byte text across the 1024-byte read chunks, read back by saveData and getData
        StringBuilder story = new StringBuilder();
        // 300 repeats of a five-character phrase make 1500 characters, which is 4500 bytes in
        // UTF-8 at three bytes each. Since 1024 is not a multiple of 3, some characters straddle a
        // chunk boundary.
        for (int i = 0; i < 300; i++) {
            story.append("第三章剧情");
        }
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "story", "value", story.toString())));
        // Saving another key after the story checks that a later write leaves the story intact.
        assertTrue(MelleRel.invokeBool("tools", "saveData", params("key", "level", "value", 9)));
        assertEquals(story.toString(), str("getData", params("key", "story")));
        assertNull(str("getData", params("key", "missing")));
        // saveData without a value returns false.
        assertFalse(MelleRel.invokeBool("tools", "saveData", params("key", "level")));
    }

    @Test
    public void clipboardAndScreenLight() throws Exception {
        TestHost host = new TestHost();
        assertTrue(MelleRel.invokeBool("tools", "copyToClipboard", params("value", "code-123")));
        // Idling first lets any UI-thread work of copyToClipboard finish before the clipboard is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) host.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("code-123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(MelleRel.invokeBool("tools", "copyToClipboard", params()));

        // called from the game's GL thread, applied to the window on the UI thread
        final boolean[] set = new boolean[1];
        // A plain thread takes the GL thread's role. join makes sure setScreenLight has returned
        // before the looper runs the posted window update.
        Thread gl = new Thread(new Runnable() {
            @Override
            public void run() {
                set[0] = MelleRel.invokeBool("tools", "setScreenLight", params("value", "0.5"));
            }
        });
        gl.start();
        gl.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(set[0]);
        // Both the window's attributes and the ViewRootImpl copy, read by reflection, must show
        // 0.5, so the update reached the attached window.
        assertEquals(0.5f, host.activity.getWindow().getAttributes().screenBrightness, 0f);
        WindowManager.LayoutParams applied = ReflectionHelpers.getField(
                host.activity.getWindow().getDecorView().getViewRootImpl(), "mWindowAttributes");
        assertEquals(0.5f, applied.screenBrightness, 0f);
        // 0.5 of the 0 to 255 system scale is 127.5, stored as 127.
        assertEquals(127, Settings.System.getInt(host.activity.getContentResolver(), "screen_brightness", -1));
        // A value that is not a number is refused with false.
        assertFalse(MelleRel.invokeBool("tools", "setScreenLight", params("value", "bright")));
    }

    @Test
    public void alertWithButtonsToastOrNothing() throws Exception {
        TestHost host = new TestHost();
        assertTrue(MelleRel.invokeBool("tools", "alert",
                params("tools_title", "Quit", "tools_content", "Really?", "tools_button", "OK|Cancel")));
        shadowOf(Looper.getMainLooper()).idle();
        List<Button> found = new ArrayList<Button>();
        // Only ToolsDialog windows are searched, so buttons in other windows do not count.
        for (View view : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (view instanceof ToolsDialog) {
                buttons(view, found);
            }
        }
        assertEquals(2, found.size());
        assertEquals("OK", found.get(0).getText().toString());
        // Clicking the second button sends code 1 with that button's label as data.
        found.get(1).performClick();
        JSONObject answer = new JSONObject(host.await("tools alert ").substring("tools alert ".length()));
        assertEquals(1, answer.getInt("code"));
        assertEquals("Cancel", answer.getString("data"));

        // A title with no buttons gives a toast instead of a dialog.
        assertTrue(MelleRel.invokeBool("tools", "alert", params("tools_title", "Saved")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        // Empty or null params show nothing and return false.
        assertFalse(MelleRel.invokeBool("tools", "alert", params()));
        assertFalse(MelleRel.invokeBool("tools", "alert", null));
    }
}
