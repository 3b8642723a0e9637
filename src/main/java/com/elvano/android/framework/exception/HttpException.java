/*
 * Checked exception that carries a message and, when known, the underlying cause;
 * HttpHandler.postFailure hands its message to RequestCallBack.onFailure as the second argument.
 */
package com.elvano.android.framework.exception;

/**
 * An HTTP request that failed: no connection, a read error, a status outside 2xx, or a body that
 * could not be turned into the result asked for.
 */
public class HttpException extends Exception {

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
