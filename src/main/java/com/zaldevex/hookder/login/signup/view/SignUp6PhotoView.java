/*
 * Callbacks reporting a fetched server time or its failure, and sign-in success or failure with a
 * code.
 */
package com.zaldevex.hookder.login.signup.view;

public interface SignUp6PhotoView {
    void onServerTime(long time);

    void onServerTimeFailed(String msg);

    void onSignInSuccess();

    void onSignInFailed(int code, String msg);
}
