/*
 * Receives one login outcome: success, failure with code and message, or an upgrade prompt.
 */
package com.zaldevex.hookder.http.impl;

public interface LoginResult {
    void onLoginSuccess();

    void onLoginFailed(int code, String msg);

    void upgrade(String versionInfo, boolean isForce);
}
