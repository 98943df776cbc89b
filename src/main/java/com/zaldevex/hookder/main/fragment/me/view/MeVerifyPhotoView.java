/*
 * Callbacks reporting a verification photo upload, either with its URL or with a failure message.
 */
package com.zaldevex.hookder.main.fragment.me.view;

public interface MeVerifyPhotoView {
    void onVerifyPhotoSuccess(String url);
    void onVerifyPhotoFailed(String msg);
}
