/*
 * Base for presenters: each instance gets its own NoHttp request queue at construction, and
 * cancelHttp stops that queue.
 */
package com.zaldevex.libbase.mvp;

import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.RequestQueue;

public class BasePresenter {

    protected RequestQueue requestQueues;

    protected BasePresenter() {
        if (requestQueues == null) {
            requestQueues = NoHttp.newRequestQueue();
        }
    }

    public void cancelHttp() {
        requestQueues.stop();
    }

}
