package com.elvano.android.framework.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvano.android.framework.HttpUtils;
import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** What BCoreHttp does not show: cancel, failing statuses, the retry limit, the main-looper callback. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

    private final TestServer server;
    private final List<String> events = new ArrayList<String>();

    public HttpUtilsTest() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private RequestCallBack<String> callBack() {
        return new RequestCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                events.add((Looper.myLooper() == Looper.getMainLooper()) + " success " + result + " " + getRequestUrl());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                events.add("failure " + error.getExceptionCode() + " " + getRequestUrl());
            }

            @Override
            public void onCancelled() {
                events.add("cancelled");
            }
        };
    }

    private String next() throws Exception {
        String event = TestServer.await(new Callable<String>() {
            public String call() {
                return events.isEmpty() ? null : events.remove(0);
            }
        });
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("one answer only: " + events, events.isEmpty());
        return event;
    }

    @Test
    public void cancelGivesOnlyOnCancelled() throws Exception {
        server.delayMs = 500;
        HttpHandler<String> handler = new HttpUtils().send(HttpRequest.HttpMethod.GET, server.url("/slow"),
                new RequestParams(), callBack());
        Thread.sleep(100);
        handler.cancel();
        assertEquals("cancelled", next());
        Thread.sleep(600);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(events.isEmpty());
    }

    @Test
    public void failingStatusRetryLimitAndUrlThatAnswered() throws Exception {
        HttpUtils http = new HttpUtils(5000);
        RequestParams params = new RequestParams();
        params.addRetryUrl(TestServer.deadUrl());
        params.addRetryUrl(server.url("/live"));

        http.configRetryTimes(1);   // the live URL is the second retry: not tried
        http.send(HttpRequest.HttpMethod.GET, TestServer.deadUrl(), params, callBack());
        assertTrue(next().startsWith("failure 0 http://127.0.0.1:"));
        assertEquals(0, server.requests);

        http.configRetryTimes(2);
        http.send(HttpRequest.HttpMethod.GET, TestServer.deadUrl(), params, callBack());
        assertEquals("true success {\"status\":1} " + server.url("/live"), next());

        server.code = 500;
        http.send(HttpRequest.HttpMethod.GET, server.url("/err"), new RequestParams(), callBack());
        assertEquals("failure 500 " + server.url("/err"), next());
        try {
            http.sendSync(HttpRequest.HttpMethod.GET, server.url("/err"), null, String.class);
            throw new AssertionError("no HttpException");
        } catch (HttpException e) {
            assertEquals(500, e.getExceptionCode());
        }
    }
}
