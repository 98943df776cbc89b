/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: only the members this app
 * calls, written from its callers. Requests are real HTTP through HttpURLConnection.
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public final class NoHttp {

    private NoHttp() {
    }

    /** Nothing to set up: each request opens its own connection. */
    public static void initialize(Context context) {
    }

    /** A request whose answer is the response body as text. */
    public static Request<String> createStringRequest(String url, RequestMethod method) {
        return new Request<>(url, method);
    }

    /** A queue that runs its requests one after another on a worker thread. */
    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }
}
