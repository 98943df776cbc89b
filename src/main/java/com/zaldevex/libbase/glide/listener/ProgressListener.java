package com.zaldevex.libbase.glide.listener;

/**
 * Download progress of one URL, as a percentage from 0 to 100. It is called on the download
 * thread.
 */
public interface ProgressListener {
    void onProgress(int progress);
}
