/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: the callbacks of a queued
 * request, all called on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

public interface OnResponseListener<T> {

    void onStart(int what);

    /** The server answered, whatever its HTTP status. */
    void onSucceed(int what, Response<T> response);

    /** No answer (connection or I/O error): {@link Response#get()} gives the error text. */
    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
