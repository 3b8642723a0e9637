/*
 * Runs an HTTP server on a free loopback port that answers every path. For each request it stores
 * the method, raw query, X-Test header and body text, then replies with the current code and body
 * after delayMs. A test sets these fields before a request and reads the recorded ones after it.
 * They are volatile because the server's handler thread writes them while the test thread reads
 * them.
 */
package com.elvano.bcore.base;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** A local server for BCoreHttpTest: answers every path with code and body, keeps the last request. */
class TestServer {

    public volatile int code = 200;
    public volatile String body = "{\"status\":1}";
    public volatile long delayMs;
    public volatile String method, query, form, header;
    private final HttpServer server;

    public TestServer() throws IOException {
        // Port 0 lets the system choose a free port, which url reads back from the server. A
        // backlog of 0 takes the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                method = ex.getRequestMethod();
                query = ex.getRequestURI().getRawQuery();
                header = ex.getRequestHeaders().getFirst("X-Test");
                InputStream in = ex.getRequestBody();
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                for (int b; (b = in.read()) != -1; ) buf.write(b);
                form = buf.toString("UTF-8");
                try {
                    Thread.sleep(delayMs);
                } catch (InterruptedException ignored) {
                }
                byte[] bytes = body.getBytes("UTF-8");
                // A length of -1 tells HttpExchange there is no body, while 0 would mean a chunked
                // reply. So an empty body string gives a reply with no content.
                ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
                OutputStream out = ex.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    /** A URL on a port nobody listens on (connection refused). */
    public static String deadUrl() throws IOException {
        // Binding port 0 and closing at once yields a port just seen free, so connections to it
        // are refused.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        return "http://127.0.0.1:" + port + "/dead";
    }

    /** Runs the main looper until done gives a non-null value (at most 10 s). */
    public static <T> T await(Callable<T> done) throws Exception {
        // 1000 rounds with a 10 ms sleep give the 10 s bound. Idling the looper before each check
        // lets posted callbacks run first. fail throws, so the final return is never reached.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.call();
            if (value != null) return value;
            Thread.sleep(10);
        }
        fail("no answer");
        return null;
    }
}
