/*
 * Glide's OkHttp client calls intercept for each image request, which swaps the response body for
 * ProgressResponseBody before any bytes are read. As Glide reads, that body's source counts bytes
 * and looks up a listener by URL in the static map. Callers register with addListener before
 * loading and remove the entry with removeListener when done. The map is the only state shared
 * between those callers and the download thread.
 */
package com.zaldevex.libbase.glide.listener;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * An OkHttp interceptor (Glide loads through it, see PayneGlideModule) that reports the download
 * progress of each response body to the listener added for the request's URL.
 */
public class ProgressInterceptor implements Interceptor {

    /**
     * Static so the interceptor built in PayneGlideModule and calling code share it. It is a
     * ConcurrentHashMap because entries are added and removed on one thread while read() looks
     * them up on the download thread.
     */
    private static final Map<String, ProgressListener> LISTENER_MAP = new ConcurrentHashMap<>();

    public static void addListener(String url, ProgressListener listener) {
        // A second listener for the same URL replaces the first. The key must equal the request
        // URL's toString form to be found.
        LISTENER_MAP.put(url, listener);
    }

    public static void removeListener(String url) {
        LISTENER_MAP.remove(url);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String url = request.url().toString();
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressResponseBody(url, body)).build();
    }

    /**
     * Counts the bytes read from the wrapped body and reports each change of whole percent. A body
     * of unknown length reports nothing until it ends, then 100.
     */
    private static class ProgressResponseBody extends ResponseBody {

        private final String url;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String url, ResponseBody responseBody) {
            this.url = url;
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Created once and cached, so repeated source() calls share one byte counter instead
            // of restarting at zero.
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ForwardingSource(responseBody.source()) {
                    private long totalBytesRead;
                    private int currentProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long bytesRead = super.read(sink, byteCount);
                        long fullLength = contentLength();
                        int progress;
                        // -1 marks the end of the stream. It reports 100 unless 100 was already
                        // the last value reported.
                        if (bytesRead == -1) {
                            progress = 100;
                        } else {
                            totalBytesRead += bytesRead;
                            // Unknown length (-1) or zero length: nothing is reported and
                            // currentProgress is left as it was.
                            if (fullLength <= 0) {
                                return bytesRead;
                            }
                            // Long arithmetic happens before the cast: 512 of 2048 bytes gives
                            // 51200 / 2048 = 25.
                            progress = (int) (100 * totalBytesRead / fullLength);
                        }
                        // Looked up on every read, so a listener added or removed mid-download
                        // takes effect on the next chunk.
                        ProgressListener listener = LISTENER_MAP.get(url);
                        if (listener != null && progress != currentProgress) {
                            listener.onProgress(progress);
                        }
                        currentProgress = progress;
                        return bytesRead;
                    }
                });
            }
            return bufferedSource;
        }
    }
}
