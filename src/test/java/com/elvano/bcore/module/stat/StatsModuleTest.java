/*
 * Drives the stats module through MelleRel and reads its effect from the lines
 * TestHost.logs("AnalysisSDK") collects, each parsed as JSON. Each test counts from the size taken
 * when it starts. lastLine both asserts the expected total and returns the newest line. A call
 * that must be rejected is checked by asking again for the same total.
 */
package com.elvano.bcore.module.stat;

import static com.elvano.bcore.TestHost.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvano.bcore.TestHost;
import com.mellerel.openapi.MelleRel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatsModuleTest {

    /** The analytics lines written since the test began, as JSON. */
    private static JSONObject lastLine(int expectedCount) throws Exception {
        List<String> lines = TestHost.logs("AnalysisSDK");
        // On failure the message prints the whole list, showing which extra or missing line broke
        // the count.
        assertEquals(lines.toString(), expectedCount, lines.size());
        return new JSONObject(lines.get(lines.size() - 1));
    }

    @Test
    public void reportNeedsIdAndLabel() throws Exception {
        new TestHost();
        int before = TestHost.logs("AnalysisSDK").size();
        MelleRel.invoke("stats", "report", params("event_id", "level_up", "event_label", "game", "desc", "lv 2", "other", "x"));
        JSONObject line = lastLine(before + 1);
        assertEquals("event", line.getString("type"));
        assertEquals("level_up", line.getString("event_id"));
        assertEquals("game", line.getString("event_label"));
        assertEquals("lv 2", line.getString("desc"));
        // Without an extra param the line still carries extra, as an empty string.
        assertEquals("", line.getString("extra"));

        MelleRel.invoke("stats", "report", params("event_id", "level_up"));
        MelleRel.invoke("stats", "report", params("event_label", "game"));
        // Neither call adds a line, because both event_id and event_label are required.
        lastLine(before + 1);
    }

    @Test
    public void reportCustomDataAddsGameIdToAnObjectExtra() throws Exception {
        new TestHost();
        int before = TestHost.logs("AnalysisSDK").size();
        MelleRel.invoke("stats", "reportCustomData", params("event_id", "buy", "event_label", "shop",
                "extra", new org.json.JSONObject("{\"item\":\"sword\",\"count\":2,\"game_id\":\"1\"}")));
        JSONObject data = lastLine(before + 1).getJSONObject("data");
        assertEquals("sword", data.getString("item"));
        // The int count comes back as the string "2" in data.
        assertEquals("2", data.getString("count"));
        // yz_game_id of bcore_config.json wins over the game's own
        assertEquals("10001", data.getString("game_id"));

        MelleRel.invoke("stats", "reportCustomData", params("event_id", "buy", "event_label", "shop", "extra", "{}"));
        // An extra given as the string "{}" still gives an object data, here with no keys.
        assertEquals(0, lastLine(before + 2).getJSONObject("data").length());
        MelleRel.invoke("stats", "reportCustomData", params("event_id", "buy"));
        // Without event_label nothing is written, so the total stays at before + 2.
        lastLine(before + 2);
    }

    @Test
    public void deviceInfoAndOpen() throws Exception {
        TestHost host = new TestHost();
        JSONObject info = new JSONObject(MelleRel.invokeString("stats", "getDeviceInfo", null));
        assertEquals(host.activity.getPackageName(), info.getString("package"));
        assertTrue(info.has("model"));

        int before = TestHost.logs("AnalysisSDK").size();
        // While stats is closed, report is dropped and the count stays at before. Reopening makes
        // the same report add one line.
        MelleRel.invoke("stats", "open", params("value", false));
        MelleRel.invoke("stats", "report", params("event_id", "a", "event_label", "b"));
        assertEquals(before, TestHost.logs("AnalysisSDK").size());
        MelleRel.invoke("stats", "open", params("value", true));
        MelleRel.invoke("stats", "report", params("event_id", "a", "event_label", "b"));
        assertEquals(before + 1, TestHost.logs("AnalysisSDK").size());
    }
}
