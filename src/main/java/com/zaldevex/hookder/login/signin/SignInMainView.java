/*
 * Lists the callbacks the sign-in presenter uses to report success, a failure message, or an
 * upgrade prompt.
 */
package com.zaldevex.hookder.login.signin;

public interface SignInMainView {
    void onSignInSuccess();

    void onSignInFailed(String msg);

    void upgrade(String versionInfo, boolean isForce);
}
