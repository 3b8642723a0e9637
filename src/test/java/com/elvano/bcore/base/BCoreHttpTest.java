/*
 * Robolectric tests of BCoreHttp against a local TestServer: asynchronous send with fallback over
 * several URLs and form signing, GET query encoding, sendSync, the status codes for failed and
 * empty answers, and cancellation. JUnit builds a fresh instance per test, so each test gets its
 * own server, stopped in tearDown.
 */
package com.elvano.bcore.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class BCoreHttpTest {

    private final TestServer server;
    private final List<String> results = new ArrayList<String>();
    private final BCoreHttp.BCoreHttpListener listener = new BCoreHttp.BCoreHttpListener() {
        @Override
        public void onResult(String json) {
            // Fails the test unless results are delivered on the main looper.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            results.add(json);
        }
    };

    public BCoreHttpTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Every request carries header X-Test=h so server.header can show headers are sent; the
     * Callable yields null while nothing is queued and otherwise removes the oldest result.
     */
    private JSONObject send(BCoreHttp.BCoreHttpMethod method, String[] urls, Map<String, String> map) throws Exception {
        new BCoreHttp().send(method, urls, Collections.singletonMap("X-Test", "h"), map, listener);
        return JsonUtils.parseObject(TestServer.await(new Callable<String>() {
            public String call() {
                return results.isEmpty() ? null : results.remove(0);
            }
        }));
    }

    @Test
    public void sendPostRetriesAndSigns() throws Exception {
        // Insertion-ordered, and the expected form keeps c, sign, b, a in that order, so the body
        // is sent unsorted; the sign entry keeps its place but its value is replaced.
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("c", "x y");
        map.put(BCoreHttp.SIGN_KEY, "secret");
        map.put("b", "2");
        map.put("a", "1");
        server.body = "{\"status\":1,\"msg\":\"ok\"}";
        JSONObject result = send(BCoreHttp.BCoreHttpMethod.POST,
                new String[]{TestServer.deadUrl(), server.url("/live")}, map);
        assertEquals(1, result.getIntValue("status"));
        assertEquals("ok", result.getString("msg"));
        assertEquals("POST", server.method);
        assertEquals("h", server.header);
        assertEquals("c=x+y&sign=11a502dddcbe1740b1e786cb9d114946&b=2&a=1", server.form);
        assertEquals(server.url("/live"), ReflectionHelpers.getField(BCoreUrls.getInstance(), "mLastUrl"));
    }

    @Test
    public void getParamsGoInTheQueryAndSendSyncAnswers() throws Exception {
        send(BCoreHttp.BCoreHttpMethod.GET, new String[]{server.url("/get")}, Collections.singletonMap("a", "1"));
        // A GET puts its params in the query and sends no form body.
        assertEquals("a=1", server.query);
        assertEquals("", server.form);

        String answer = new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.GET, server.url("/sync"),
                Collections.singletonMap("X-Test", "s"), Collections.singletonMap("q", "é"));
        assertEquals("{\"status\":1}", answer);
        assertEquals("GET", server.method);
        assertEquals("s", server.header);
        // é goes out as its UTF-8 bytes, percent-encoded.
        assertEquals("q=%C3%A9", server.query);
    }

    @Test
    public void failedAndEmptyAnswers() throws Exception {
        String[] live = {server.url("/x")};
        // A 500 and a non-JSON body both give status -2; an empty body gives -3, through send and
        // sendSync alike.
        server.code = 500;
        assertEquals(-2, send(BCoreHttp.BCoreHttpMethod.GET, live, null).getIntValue("status"));
        server.code = 200;
        server.body = "not json";
        assertEquals(-2, send(BCoreHttp.BCoreHttpMethod.POST, live, null).getIntValue("status"));
        server.body = "";
        assertEquals(-3, send(BCoreHttp.BCoreHttpMethod.POST, live, null).getIntValue("status"));
        assertEquals(-3, JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.GET,
                server.url("/x"), null)).getIntValue("status"));

        String dead = TestServer.deadUrl();
        JSONObject refused = send(BCoreHttp.BCoreHttpMethod.GET, new String[]{dead}, null);
        // A deadUrl request gives -2 with that URL in msg, and mLastUrl is set to it even though
        // the request failed.
        assertEquals(-2, refused.getIntValue("status"));
        assertTrue(refused.getString("msg"), refused.getString("msg").contains(dead));
        assertEquals(dead, ReflectionHelpers.getField(BCoreUrls.getInstance(), "mLastUrl"));
        assertEquals(-2, JsonUtils.parseObject(new BCoreHttp().sendSync(BCoreHttp.BCoreHttpMethod.GET,
                dead, null)).getIntValue("status"));

        // The server waits 300 ms; cancelling at 100 ms and then waiting 400 ms leaves time for an
        // uncancelled answer, so an empty list shows the cancel held.
        server.delayMs = 300;
        BCoreHttp http = new BCoreHttp();
        http.send(BCoreHttp.BCoreHttpMethod.GET, server.url("/x"), null, listener);
        Thread.sleep(100);
        http.cancelHttp();
        Thread.sleep(400);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
    }
}
