/*
 * Exercises tools getClientIPInfo end to end. A static block installs a JVM-wide https handler
 * that sends each https URL, as plain http, to the host:port in the SERVER system property, so the
 * module's request lands on a local IpInfoServer. Each test starts the server on a free port, sets
 * the property, invokes the call and parses the answer from the TestHost callback. tearDown clears
 * the property and stops any server still held.
 */
package com.elvano.bcore.module.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvano.android.framework.JsonUtils;
import com.elvano.android.framework.json.JSONObject;
import com.elvano.bcore.TestHost;
import com.elvano.bcore.base.BCoreCode;
import com.elvano.bcore.module.config.ConfigHandler;
import com.elvano.ipinfo.IpInfoServer;
import com.mellerel.openapi.MelleRel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.util.Map;

/** tools getClientIPInfo against the IP-info stand-in, reached by sending the https URL to 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class ToolsIpInfoTest {

    /** host:port every https URL of this JVM goes to, as plain http (test side only). */
    private static final String SERVER = "bcore.test.ipinfo.server";

    static {
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, which the catch absorbs.
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    // Returning null for every other protocol leaves http and the rest to the
                    // default handlers.
                    return !"https".equals(protocol) ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL u) throws IOException {
                            String server = System.getProperty(SERVER);
                            // With no property set, every https URL fails to open, like an unknown
                            // host.
                            if (server == null) {
                                throw new IOException("unknown host " + u.getHost());
                            }
                            // getFile keeps the path and query, so only the scheme and authority
                            // change.
                            return new URL("http://" + server + u.getFile()).openConnection();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // set by this class in an earlier sandbox: it reads the same property
        }
    }

    private IpInfoServer server;

    @After
    public void tearDown() {
        System.clearProperty(SERVER);
        if (server != null) {
            server.stop();
        }
    }

    private JSONObject getClientIPInfo(TestHost host) throws Exception {
        // Clearing first means the awaited callback line comes from this call.
        host.callbacks.clear();
        MelleRel.invoke("tools", "getClientIPInfo", null);
        String callback = host.await("tools getClientIPInfo ");
        // The callback line is the prefix followed by the JSON answer.
        return JsonUtils.parseObject(callback.substring("tools getClientIPInfo ".length()));
    }

    @Test
    public void rightSignGetsTheCallersAddress() throws Exception {
        TestHost host = new TestHost();
        server = new IpInfoServer(0);
        System.setProperty(SERVER, "127.0.0.1:" + server.getPort());
        JSONObject answer = getClientIPInfo(host);
        assertEquals(1, answer.getIntValue("code"));
        JSONObject data = JsonUtils.parseObject(answer.getString("data"));
        assertEquals(1, data.getIntValue("status"));
        // The nested data carries the address the request came from, loopback here.
        assertEquals("127.0.0.1", data.getJSONObject("data").getString("ip"));
    }

    @Test
    public void wrongSignAndNoServerFail() throws Exception {
        TestHost host = new TestHost();
        server = new IpInfoServer(0);
        System.setProperty(SERVER, "127.0.0.1:" + server.getPort());
        Map<String, String> config = ReflectionHelpers.getField(ConfigHandler.getInstance(), "mBaseInfo");
        // put returns the old key, which the finally restores for the second half of the test.
        String key = config.put("solution_key", "another-key");
        try {
            JSONObject answer = getClientIPInfo(host);
            assertEquals(-1, answer.getIntValue("code"));
            assertEquals("sign error", answer.getString("msg"));
        } finally {
            config.put("solution_key", key);
        }

        // The property still points at the stopped port, so the call fails to connect. Nulling
        // server keeps tearDown from stopping it again.
        server.stop();   // nobody listens there now
        server = null;
        JSONObject answer = getClientIPInfo(host);
        assertEquals(BCoreCode.TOOLS_IPINFO_FAILURE, answer.getIntValue("code"));
        assertTrue(answer.getString("msg"), answer.getString("msg").contains("HttpException"));
    }
}
