package com.telviro.js;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elvano.bcore.base.BCoreModuleManager;
import com.mellerel.bcore.platform.PlatformCallback;
import com.mellerel.openapi.MelleRel;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** The JS bridge as a game uses it: initPlatform from the activity, then the static calls. */
@RunWith(RobolectricTestRunner.class)
public class BCoreForJsTest {

    @Before
    public void setUp() {
        PluginBase.sLuaListener = 0;
        BCoreForJs.initPlatform(Robolectric.buildActivity(Cocos2dxActivity.class).setup().get());
        MelleRel.onResume();
    }

    @Test
    public void platformInitResultReachesJsOnlyAfterAListenerIsRegistered() throws Exception {
        // the channel's init answer, as it comes on the first init
        PlatformCallback.getInstance().initResult("init success", 1);
        pass(600);
        assertFalse(anyScript("\"func_name\":\"init\""));
        BCoreForJs.registerJsListener(9);
        assertTrue(awaitScript("\"func_name\":\"init\""));
        String script = script("\"func_name\":\"init\"");
        assertTrue(script, script.startsWith("SuperManager.listenerManager({"));
        assertTrue(script, script.contains("\"module_name\":\"platform\""));
        assertTrue(script, script.contains("init success"));
    }

    @Test
    public void otherEventsGoToJsAtOnceAndAreDroppedWithoutAListener() throws Exception {
        BCoreForJs.invoke("platform", "report", "{}");
        pass(600);
        assertTrue(logs("PluginBase").contains("sLuaListener=0,callback failed"));
        assertFalse(anyScript("\"func_name\":\"report\""));

        BCoreForJs.registerJsListener(3);
        BCoreForJs.invoke("platform", "report", "{\"desc\":\"no id\"}");
        assertTrue(awaitScript("\"func_name\":\"report\""));
        String script = script("\"func_name\":\"report\"");
        assertTrue(script, script.contains("\"module_name\":\"platform\"") && script.contains("-143"));
    }

    @Test
    public void invokeHandsTheJsonParametersOnAndTurnsTheResultIntoTheType() {
        assertEquals(1, BCoreForJs.invokeBool("tools", "saveData", "{\"key\":\"jsLevel\",\"value\":\"7\"}"));
        assertEquals("7", BCoreForJs.invokeString("tools", "getData", "{\"key\":\"jsLevel\"}"));
        assertEquals(0, BCoreForJs.invokeBool("platform", "hasForum", "{}"));
        assertEquals(1, BCoreForJs.invokeInt("tools", "getVersionCode", "{}"));
        BCoreForJs.invoke("tools", "saveData", "{\"key\":\"jsLevel\",\"value\":\"8\"}");
        assertEquals("8", BCoreForJs.invokeString("tools", "getData", "{\"key\":\"jsLevel\"}"));
    }

    @Test
    public void textThatIsNotJsonReachesTheModuleAsANullMap() {
        assertEquals(1, BCoreForJs.invokeBool("tools", "alert", "{\"tools_title\":\"Saved\"}"));
        assertEquals(0, BCoreForJs.invokeBool("tools", "alert", "Saved"));
        assertTrue(logs("test").contains("Saved can not trans to json"));
        assertTrue(logs("BCore").contains("alert params map is null, failed, please setting this value"));
        assertEquals(0, BCoreForJs.invokeBool("tools", "alert", null));
    }

    @Test
    public void openLogSwitchesTheDebugLines() {
        BCoreForJs.openLog(false);
        BCoreForJs.invokeString("tools", "getCountry", "{}");
        assertTrue(logs("BCoreForJs").isEmpty());
        BCoreForJs.openLog(true);
        try {
            BCoreForJs.invokeString("tools", "getCountry", "{}");
            assertTrue(logs("BCoreForJs").contains(
                    "moduleName tools , functionName getCountry , parameter {}"));
        } finally {
            BCoreForJs.openLog(false);
        }
    }

    @Test
    public void forbidModuleStopsTheModule() {
        assertEquals("30001", BCoreForJs.invokeString("elvano", "getValue", "{\"key\":\"app_id\"}"));
        BCoreForJs.forbidModule("elvano");
        try {
            assertNull(BCoreForJs.invokeString("elvano", "getValue", "{\"key\":\"app_id\"}"));
        } finally {
            // the module manager outlives this test in the shared sandbox; let later tests use it
            ReflectionHelpers.<Set<String>>getField(BCoreModuleManager.getInstance(), "mForbidden").remove("elvano");
        }
    }

    /** Lets ms pass on the real clock and the loopers' clock, running what falls due. */
    private static void pass(long ms) throws InterruptedException {
        for (long done = 0; done < ms; done += 20) {
            Thread.sleep(20);
            ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(20));
        }
    }

    private static boolean awaitScript(String part) throws InterruptedException {
        for (int i = 0; i < 100 && !anyScript(part); i++) {
            pass(40);
        }
        return anyScript(part);
    }

    private static boolean anyScript(String part) {
        return script(part) != null;
    }

    /** A script handed to evalString that contains part, or null. */
    private static String script(String part) {
        for (String script : logs(Cocos2dxJavascriptJavaBridge.TAG)) {
            if (script.contains(part)) {
                return script;
            }
        }
        return null;
    }

    private static List<String> logs(String tag) {
        List<String> list = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            list.add(item.msg);
        }
        return list;
    }
}
