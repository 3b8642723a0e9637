/*
 * Checks, through MelleRel.invoke, that the advert module forwards track to the plugin only when
 * params carry event_id. It also checks that open with value false stops lifecycle forwarding but
 * not tracking. Plugin calls are counted from the size of TestHost.logs("PluginImplAds") taken at
 * the start, so only this test's calls are compared.
 */
package com.elvano.bcore.module.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvano.bcore.TestHost;
import com.mellerel.openapi.MelleRel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdvertModuleTest {

    @Test
    public void trackNeedsEventIdAndReachesThePlugin() throws Exception {
        new TestHost();
        int before = TestHost.logs("PluginImplAds").size();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("level", 3);
        MelleRel.invoke("advert", "track", params);
        // Both a map without event_id and a null map must add no plugin line.
        MelleRel.invoke("advert", "track", null);
        assertEquals(before, TestHost.logs("PluginImplAds").size());

        params.put("event_id", "purchase");
        MelleRel.invoke("advert", "track", params);
        List<String> calls = TestHost.logs("PluginImplAds");
        assertEquals(before + 1, calls.size());
        JSONObject call = new JSONObject(calls.get(before));
        assertEquals("purchase", call.getString("event_id"));
        // The int 3 comes back as the string "3" inside params.
        assertEquals("3", call.getJSONObject("params").getString("level"));
    }

    @Test
    public void closedAdvertSkipsLifecycleButStillTracks() throws Exception {
        new TestHost();
        int before = TestHost.logs("PluginImplAds").size();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("value", false);
        MelleRel.invoke("advert", "open", params);
        try {
            MelleRel.onResume();
            params.put("event_id", "login");
            MelleRel.invoke("advert", "track", params);
            List<String> calls = TestHost.logs("PluginImplAds");
            assertEquals(calls.toString(), before + 1, calls.size());
            assertTrue(calls.get(before).contains("\"call\":\"track\""));
        } finally {
            params.put("value", true);
            MelleRel.invoke("advert", "open", params);
        }
        MelleRel.onResume();
        // With advert open again, onResume adds the line right after the earlier track line.
        assertTrue(TestHost.logs("PluginImplAds").get(before + 1).contains("\"call\":\"onResume\""));
    }
}
