/*
 * Ties one request's callback to its live connection and to a cancelled flag that the worker
 * thread and the main thread share. The worker registers the connection with setConnection and
 * reports through postSuccess or postFailure, which re-post to the main looper. cancel may come
 * from any thread: it breaks the connection and posts onCancelled. The cancelled flag is read
 * again inside each posted runnable, so a result posted before cancel but not yet run is dropped.
 */
package com.elvano.android.framework.http;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.callback.RequestCallBack;

import java.net.HttpURLConnection;

/**
 * A request HttpUtils.send runs off the caller's thread. Its answers reach the callback on the
 * main looper; after cancel() only onCancelled does.
 */
public class HttpHandler<T> {

    private final RequestCallBack<T> callback;
    private volatile boolean cancelled;
    private volatile HttpURLConnection connection;

    public HttpHandler(RequestCallBack<T> callback) {
        this.callback = callback;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    /** The connection in use, so that cancel() can break it off. */
    public void setConnection(HttpURLConnection connection) {
        this.connection = connection;
        // Covers a cancel that came before the connection existed: the connection is broken as
        // soon as it is handed over.
        if (cancelled && connection != null) {
            connection.disconnect();
        }
    }

    public void cancel() {
        // Repeat calls return here, so onCancelled is posted at most once.
        if (cancelled) {
            return;
        }
        cancelled = true;
        // Reads the volatile field once, so the null check and the disconnect use the same
        // connection even if setConnection runs meanwhile.
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancelled();
                }
            });
        }
    }

    /** Hands the body text to onSuccess; an exception thrown there becomes onFailure. */
    @SuppressWarnings("unchecked")
    public void postSuccess(final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled || callback == null) {
                    return;
                }
                try {
                    // The cast is unchecked under erasure; any RuntimeException thrown from
                    // onSuccess, a ClassCastException included, lands in the catch below.
                    callback.onSuccess((T) body);
                } catch (RuntimeException e) {
                    callback.onFailure(new HttpException("bad response: " + e.getMessage(), e), e.getMessage());
                }
            }
        });
    }

    public void postFailure(final HttpException error) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled && callback != null) {
                    callback.onFailure(error, error.getMessage());
                }
            }
        });
    }
}
