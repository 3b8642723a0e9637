/*
 * Issues HTTP requests over HttpURLConnection, either on a shared daemon pool (send) or on the
 * caller's thread (sendSync). Both paths go through execute, which builds the list of URLs to try
 * and calls request on each until one succeeds. request opens one connection, adds headers and any
 * POST form body, and reads a 2xx body as UTF-8 text. The HttpHandler passed along is both the
 * cancel flag checked between attempts and the holder of the live connection. retryTimes is
 * instance state read each time execute runs.
 */
package com.elvano.android.framework;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;
import com.elvano.android.framework.http.client.multipart.Header;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * A plain HTTP client on HttpURLConnection. The URL given is tried first, then each retry URL of
 * the params, up to configRetryTimes of them; the first that answers with a 2xx status gives the
 * body text. GET and POST both carry the query string parameters in the URL; POST sends the body
 * parameters as a form.
 */
public class HttpUtils {

    /**
     * Milliseconds, used for both the connect and the read timeout.
     */
    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    private static final int DEFAULT_RETRY_TIMES = 3;

    /**
     * Threads are created on demand and reused; they are daemons, so pending requests do not keep
     * the JVM alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "HttpUtils");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final int timeout;
    private int retryTimes = DEFAULT_RETRY_TIMES;

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    public HttpUtils(int connTimeout) {
        this.timeout = connTimeout;
    }

    public void configRetryTimes(int count) {
        // A negative count becomes 0, so only the first URL is tried.
        this.retryTimes = Math.max(0, count);
    }

    /** Runs the request off the caller's thread; the callback is answered on the main looper. */
    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>(callBack);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String body = execute(method, url, params, callBack, handler);
                    // A cancel that arrives after the body was read still drops the result.
                    if (!handler.isCancelled()) {
                        handler.postSuccess(body);
                    }
                } catch (HttpException e) {
                    if (!handler.isCancelled()) {
                        handler.postFailure(e);
                    }
                }
            }
        });
        return handler;
    }

    /** Runs the request on the caller's thread and parses the body into clazz; an empty body gives null. */
    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params, Class<T> clazz)
            throws HttpException {
        // With no callback or handler there is no cancel check and no URL reporting.
        String body = execute(method, url, params, null, null);
        if (body.isEmpty()) {
            return null;
        }
        try {
            return JsonUtils.parseObject(body, clazz);
        } catch (RuntimeException e) {
            throw new HttpException("bad response: " + e.getMessage(), e);
        }
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                           RequestCallBack<?> callBack, HttpHandler<?> handler) throws HttpException {
        // For example, url A with retry URLs B, C, D, E and retryTimes 3 gives A, B, C, D: at most
        // retryTimes + 1 attempts.
        List<String> urls = new ArrayList<String>();
        urls.add(url);
        if (params != null) {
            List<String> retryUrls = params.getRetryUrls();
            urls.addAll(retryUrls.subList(0, Math.min(retryTimes, retryUrls.size())));
        }
        HttpException error = null;
        for (String u : urls) {
            // Cancellation is checked only before each attempt, never during one.
            if (handler != null && handler.isCancelled()) {
                break;
            }
            if (callBack != null) {
                callBack.setRequestUrl(u);
            }
            try {
                return request(method, u, params, handler);
            } catch (HttpException e) {
                error = e;
            }
        }
        // The last attempt's error is thrown. error stays null only when a cancel is seen before
        // the first attempt.
        throw error != null ? error : new HttpException("request cancelled");
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params,
                           HttpHandler<?> handler) throws HttpException {
        if (url == null) {
            throw new HttpException("url is null");
        }
        HttpURLConnection conn = null;
        try {
            String query = params != null ? params.getQueryString() : "";
            String fullUrl = query.isEmpty() ? url : url + (url.indexOf('?') < 0 ? "?" : "&") + query;
            conn = (HttpURLConnection) new URL(fullUrl).openConnection();
            if (handler != null) {
                // The handler gets the connection before any network work starts.
                handler.setConnection(conn);
            }
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // A null method is sent as GET.
            conn.setRequestMethod(method == null ? "GET" : method.name());
            if (params != null) {
                for (Header header : params.getHeaders()) {
                    conn.addRequestProperty(header.getName(), header.getValue());
                }
            }
            // Only POST writes a body; other methods send none.
            if (method == HttpRequest.HttpMethod.POST) {
                byte[] body = (params != null ? params.getBodyString() : "").getBytes("UTF-8");
                conn.setDoOutput(true);
                // A Content-Type from the params headers is kept; only when none was given is the
                // form type set.
                if (conn.getRequestProperty("Content-Type") == null) {
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                }
                // The length is the UTF-8 byte count, not the character count.
                conn.setFixedLengthStreamingMode(body.length);
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            int code = conn.getResponseCode();
            // Any non-2xx status becomes an HttpException, so execute moves on to the next URL.
            if (code < 200 || code >= 300) {
                throw new HttpException(url + " answered " + code + " " + conn.getResponseMessage());
            }
            return readText(conn.getInputStream());
        } catch (IOException e) {
            throw new HttpException(url + ": " + e, e);
        } catch (RuntimeException e) {
            throw new HttpException(url + ": " + e, e);
        } finally {
            // Runs on every path, after the body has been fully read or the attempt has failed.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // The whole body is buffered and always decoded as UTF-8, whatever charset the
            // response declares.
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
