package com.zaldevex.hookder.login.signin.forget.view;

/**
 * 1. Input Email in SignIn
 * 2. Send verify code to E-mail
 */
public interface Forget1EmailView {
    /**
     * Send verify code successfully to E-mail
     */
    void onSendVerifyCodeSuccess(String userId);

    /**
     * Send verify code failed to E-mail
     */
    void onSendVerifyCodeFailed();
}
