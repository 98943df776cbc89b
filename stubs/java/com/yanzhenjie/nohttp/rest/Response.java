/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: the outcome of a request.
 */
package com.yanzhenjie.nohttp.rest;

public class Response<T> {

    private final T result;

    Response(T result) {
        this.result = result;
    }

    /** The response body, or the error text of a failed request. */
    public T get() {
        return result;
    }
}
