/*
 * Stands in for NoHttp (com.yanzhenjie.nohttp), which can't be had here: runs its requests one
 * after another on a worker thread and posts every callback to the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yanzhenjie.nohttp.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RequestQueue {

    private final Handler main = new Handler(Looper.getMainLooper());
    /** One worker at most, which ends after a while without work. */
    private final ExecutorService worker = new ThreadPoolExecutor(0, 1, 30, TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(), runnable -> {
                Thread thread = new Thread(runnable, "NoHttp-worker");
                thread.setDaemon(true);
                return thread;
            });
    private volatile boolean stopped;

    @SuppressWarnings("unchecked")
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        worker.execute(() -> {
            post(() -> listener.onStart(what));
            try {
                Logger.d("request " + request.url());
                Response<T> response = new Response<>((T) request.execute());
                Logger.d(request.url() + " -> " + response.get());
                post(() -> listener.onSucceed(what, response));
            } catch (Exception e) {
                Logger.d(request.url() + " failed: " + e);
                Response<T> response = new Response<>((T) (e.getMessage() != null ? e.getMessage() : e.toString()));
                post(() -> listener.onFailed(what, response));
            }
            post(() -> listener.onFinish(what));
        });
    }

    /** Drops the waiting requests and every callback not yet delivered. */
    public void stop() {
        stopped = true;
        worker.shutdownNow();
    }

    private void post(Runnable callback) {
        main.post(() -> {
            if (!stopped) {
                callback.run();
            }
        });
    }
}
