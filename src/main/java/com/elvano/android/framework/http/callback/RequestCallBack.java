/*
 * Base callback whose only required method is onSuccess; onFailure and onCancelled do nothing by
 * default. requestUrl is volatile, so a URL set on one thread is seen when read on another.
 */
package com.elvano.android.framework.http.callback;

import com.elvano.android.framework.exception.HttpException;

/**
 * Answers of HttpUtils.send, called on the main looper: onSuccess with the body text, onFailure
 * when the first URL and every retry URL failed, onCancelled after HttpHandler.cancel.
 */
public abstract class RequestCallBack<T> {

    private volatile String requestUrl;

    /** The URL tried last: the one that answered, or the last one that failed. */
    public final String getRequestUrl() {
        return requestUrl;
    }

    public final void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    public abstract void onSuccess(T result);

    public void onFailure(HttpException error, String msg) {
    }

    public void onCancelled() {
    }
}
