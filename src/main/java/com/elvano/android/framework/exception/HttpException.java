package com.elvano.android.framework.exception;

/**
 * An HTTP request that failed: no connection, a read error, a status outside 2xx, or a body that
 * could not be turned into the result asked for. exceptionCode is the HTTP status when there was
 * one, else 0.
 */
public class HttpException extends Exception {

    private int exceptionCode;

    public HttpException(String detailMessage) {
        super(detailMessage);
    }

    public HttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public HttpException(int exceptionCode, String detailMessage) {
        super(detailMessage);
        this.exceptionCode = exceptionCode;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
